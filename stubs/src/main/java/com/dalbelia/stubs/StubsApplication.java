package com.dalbelia.stubs;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.MultipartAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;

/**
 * Stand-in server for the outside services the parts call: the bridge backend, the discuss comment
 * service, WeChat's mini-program API and WeChat Pay. Listens on localhost:8090 unless --server.port
 * says otherwise; it imports only the web configuration, so it runs beside an application in one JVM.
 */
@SpringBootConfiguration
@ComponentScan
@ImportAutoConfiguration({ServletWebServerFactoryAutoConfiguration.class, DispatcherServletAutoConfiguration.class,
        WebMvcAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class, JacksonAutoConfiguration.class,
        MultipartAutoConfiguration.class})
public class StubsApplication {

    public static ConfigurableApplicationContext run(String... args) {
        return new SpringApplicationBuilder(StubsApplication.class)
                .properties("spring.config.name=stubs", "server.address=localhost", "server.port=8090").run(args);
    }

    public static void main(String[] args) {
        run(args);
    }
}
