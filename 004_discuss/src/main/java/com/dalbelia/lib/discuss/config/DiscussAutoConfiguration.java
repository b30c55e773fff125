package com.dalbelia.lib.discuss.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every bean under com.dalbelia.lib.discuss, so the library's components load once this
 * class is imported.
 */
@Configuration
@ComponentScan(basePackages = "com.dalbelia.lib.discuss")
public class DiscussAutoConfiguration {
}
