package com.dalbelia.lib.autopocket;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Picks up every component under com.dalbelia.lib.autopocket, so MCTransfer gets registered.
 */
@ComponentScan(basePackages = "com.dalbelia.lib.autopocket")
@Configuration
public class AutopocketAutoConfig {
}
