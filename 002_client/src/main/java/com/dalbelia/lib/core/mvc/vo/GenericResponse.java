/*
 * Wraps any payload with a code and a message, which default to SUCCESS (0) and "success".
 */
package com.dalbelia.lib.core.mvc.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 通用响应：code为0表示成功。
 */
@Data
@ApiModel(value = "通用响应")
public class GenericResponse<T> {
    public static final int SUCCESS = 0;

    @ApiModelProperty(value = "响应码 0成功")
    private int code = SUCCESS;

    @ApiModelProperty(value = "响应信息")
    private String message = "success";

    @ApiModelProperty(value = "响应数据")
    private T data;

    public GenericResponse() {
    }

    /**
     * Success response carrying data; the code and message keep their defaults.
     */
    public GenericResponse(T data) {
        this.data = data;
    }

    /**
     * Error response with null data. WxMaAuthService passes WeChat error codes and messages
     * through this constructor.
     */
    public GenericResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
