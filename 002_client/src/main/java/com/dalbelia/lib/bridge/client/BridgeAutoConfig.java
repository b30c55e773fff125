package com.dalbelia.lib.bridge.client;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every component under com.dalbelia.lib.bridge when this configuration is imported.
 */
@Configuration
@ComponentScan(value = {"com.dalbelia.lib.bridge"})
public class BridgeAutoConfig {
}
