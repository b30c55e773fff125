package com.dalbelia.lib.wx.ma.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every bean under com.dalbelia.lib.wx.ma, so these controllers and services load once
 * this class is imported.
 */
@Configuration
@ComponentScan(basePackages = {"com.dalbelia.lib.wx.ma"})
public class WxMaAutoConfiguration {

}
