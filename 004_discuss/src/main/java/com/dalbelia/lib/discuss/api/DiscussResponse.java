/*
 * Generic envelope of the discussion service's replies: code, msg and data of type T.
 */
package com.dalbelia.lib.discuss.api;

import lombok.Data;

/**
 * 评论服务的响应，code为1表示成功。
 */
@Data
public class DiscussResponse<T> {
    private int code;
    private String msg;
    private T data;
}
