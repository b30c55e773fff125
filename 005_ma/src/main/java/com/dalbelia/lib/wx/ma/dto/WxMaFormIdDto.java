/*
 * Carries a mini-program user's openid and a formId from a form submission; Lombok generates
 * accessors, and validation rejects blank values.
 */
package com.dalbelia.lib.wx.ma.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
@ApiModel("formId对象")
public class WxMaFormIdDto {
    /**
     * NotBlank rejects null, empty and whitespace-only strings, and applies to both fields.
     */
    @ApiModelProperty(value = "小程序用户openid", required = true)
    @NotBlank(message = "openId不能为空")
    private String openId;

    @ApiModelProperty(value = "提交表单得到的formId", required = true)
    @NotBlank(message = "formId不能为空")
    private String formId;
}
