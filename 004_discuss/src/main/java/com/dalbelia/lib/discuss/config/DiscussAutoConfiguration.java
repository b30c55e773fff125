/*
 * Plugs the discuss library into a Spring context. It scans the library's package, binds
 * DiscussProperties, and exposes a DiscussApi client that Retrofit generates from the interface,
 * using Jackson for request and response bodies.
 */
package com.dalbelia.lib.discuss.config;

import com.dalbelia.lib.discuss.api.DiscussApi;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Registers every bean under com.dalbelia.lib.discuss, so the library's components load once this
 * class is imported.
 */
@Configuration
@ComponentScan(basePackages = "com.dalbelia.lib.discuss")
@EnableConfigurationProperties(DiscussProperties.class)
public class DiscussAutoConfiguration {

    @Bean
    public DiscussApi discussApi(DiscussProperties discussProperties) {
        // Retrofit rejects a null or malformed URL here, or one whose path lacks a trailing slash,
        // so bad configuration stops the context from starting.
        return new Retrofit.Builder().baseUrl(discussProperties.getUrl())
                .addConverterFactory(JacksonConverterFactory.create()).build().create(DiscussApi.class);
    }
}
