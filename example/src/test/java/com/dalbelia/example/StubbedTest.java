/*
 * Starts the stubs application once, when this class is first initialized, and shares it with
 * every subclass. Before the example application's context is built, it points that application's
 * outside-service URL properties at the stubs server.
 */
package com.dalbelia.example;

import com.dalbelia.stubs.StubsApplication;

import java.util.stream.Stream;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The example application, its outside services pointed at the stubs application started in-process.
 */
@SpringBootTest(classes = ExampleApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class StubbedTest {

    static final ConfigurableApplicationContext STUBS = StubsApplication.run("--server.port=0");

    @DynamicPropertySource
    static void stubs(DynamicPropertyRegistry registry) {
        String url = "http://localhost:" + STUBS.getEnvironment().getProperty("local.server.port");
        // All five keys get the same root URL, because the one stubs server answers the paths of
        // every outside service.
        Stream.of("bridge.url", "bridge.fawvw-url", "discuss.url", "wx.ma.api-host-url", "wx.pay.pay-base-url")
                .forEach(key -> registry.add(key, () -> url));
    }
}
