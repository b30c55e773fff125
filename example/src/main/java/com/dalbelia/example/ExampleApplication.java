/*
 * Boots a Spring application that imports the library configurations and supplies the beans they
 * expect from the caller. These are a memcached cache factory and WeChat mini-program and pay
 * clients. The WeChat configuration objects are bound from wx.ma and wx.pay properties and passed
 * to the service beans by type.
 */
package com.dalbelia.example;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.api.impl.WxMaServiceImpl;
import cn.binarywang.wx.miniapp.config.WxMaConfig;
import cn.binarywang.wx.miniapp.config.impl.WxMaDefaultConfigImpl;

import com.dalbelia.lib.autopocket.AutopocketAutoConfig;
import com.dalbelia.lib.bridge.client.BridgeAutoConfig;
import com.dalbelia.lib.discuss.config.DiscussAutoConfiguration;
import com.dalbelia.lib.mybatis.config.MybatisPlusGeliConfig;
import com.dalbelia.lib.wx.ma.config.WxMaAutoConfiguration;
import com.dalbelia.lib.wx.pay.service.SkrWxEntPayService;
import com.github.binarywang.wxpay.config.WxPayConfig;
import com.github.binarywang.wxpay.service.WxPayService;
import com.github.binarywang.wxpay.service.impl.WxPayServiceImpl;
import com.google.code.ssm.CacheFactory;
import com.google.code.ssm.config.DefaultAddressProvider;
import com.google.code.ssm.providers.CacheConfiguration;
import com.google.code.ssm.providers.xmemcached.MemcacheClientFactoryImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

/**
 * 示例应用：引入各个库的配置，并声明它们需要调用方提供的bean。
 */
@SpringBootApplication
@Import({AutopocketAutoConfig.class, MybatisPlusGeliConfig.class, BridgeAutoConfig.class, DiscussAutoConfiguration.class,
        WxMaAutoConfiguration.class, SkrWxEntPayService.class})
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    // Builds the simple-spring-memcached cache named default from memcached.address; if that
    // property is missing, startup fails when the placeholder is resolved.
    @Bean
    public CacheFactory ssmCache(@Value("${memcached.address}") String address) {
        CacheFactory cacheFactory = new CacheFactory();
        cacheFactory.setCacheName("default");
        cacheFactory.setCacheClientFactory(new MemcacheClientFactoryImpl());
        cacheFactory.setAddressProvider(new DefaultAddressProvider(address));
        cacheFactory.setConfiguration(new CacheConfiguration());
        return cacheFactory;
    }

    // @ConfigurationProperties on a @Bean method binds wx.ma.* onto the returned object after it
    // is created, so the empty constructor is enough.
    @Bean
    @ConfigurationProperties(prefix = "wx.ma")
    public WxMaDefaultConfigImpl wxMaConfig() {
        return new WxMaDefaultConfigImpl();
    }

    // Receives the bean above through its WxMaConfig interface type.
    @Bean
    public WxMaService wxMaService(WxMaConfig wxMaConfig) {
        WxMaService wxMaService = new WxMaServiceImpl();
        wxMaService.setWxMaConfig(wxMaConfig);
        return wxMaService;
    }

    @Bean
    @ConfigurationProperties(prefix = "wx.pay")
    public WxPayConfig wxPayConfig() {
        return new WxPayConfig();
    }

    // Same pattern as the mini-program client, with wx.pay.* bound onto the WxPayConfig it
    // receives.
    @Bean
    public WxPayService wxPayService(WxPayConfig wxPayConfig) {
        WxPayService wxPayService = new WxPayServiceImpl();
        wxPayService.setConfig(wxPayConfig);
        return wxPayService;
    }
}
