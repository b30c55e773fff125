/*
 * Binds discuss.appid and discuss.url from the Spring environment into a mutable bean; DiscussTest
 * changes appid at run time.
 */
package com.dalbelia.lib.discuss.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "discuss")
public class DiscussProperties {
    /**
     * 在评论服务中注册的应用id
     */
    private String appid;
    /**
     * 评论服务地址
     */
    private String url;
}
