package com.dalbelia.lib.bridge.client;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "bridge")
@Data
public class BridgeProps {
    /**
     * Bound from bridge.url: the BridgeApi base URL.
     */
    private String url;
    /**
     * Bound from bridge.fawvw-url or fawvwUrl by relaxed binding: the BridgeApi4Automan base URL.
     */
    private String fawvwUrl;
}
