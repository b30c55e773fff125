/*
 * Creates the two Retrofit clients as Spring beans, each with its own base URL from BridgeProps
 * and Jackson body conversion.
 */
package com.dalbelia.lib.bridge.client;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Registers every component under com.dalbelia.lib.bridge when this configuration is imported.
 */
@Configuration
@ComponentScan(value = {"com.dalbelia.lib.bridge"})
@EnableConfigurationProperties(BridgeProps.class)
public class BridgeAutoConfig {

    @Bean
    public BridgeApi bridgeApi(BridgeProps props) {
        return retrofit(props.getUrl()).create(BridgeApi.class);
    }

    @Bean
    public BridgeApi4Automan bridgeApi4Automan(BridgeProps props) {
        return retrofit(props.getFawvwUrl()).create(BridgeApi4Automan.class);
    }

    // Builds a separate Retrofit per client. Startup fails here if the URL property is missing or
    // is not a valid URL.
    private Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(JacksonConverterFactory.create()).build();
    }
}
