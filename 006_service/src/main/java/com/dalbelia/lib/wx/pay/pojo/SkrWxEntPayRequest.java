/*
 * Fields of an enterprise payment to a user's openid, named after the payment library's request so
 * they can be copied across by name.
 */
package com.dalbelia.lib.wx.pay.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 企业付款请求，字段与EntPayRequest同名，由SkrWxEntPayService复制过去。
 */
@Data
@ApiModel(value = "企业付款请求")
public class SkrWxEntPayRequest {
    @ApiModelProperty(value = "商户订单号", required = true)
    private String partnerTradeNo;

    @ApiModelProperty(value = "收款用户openid", required = true)
    private String openid;

    @ApiModelProperty(value = "校验用户姓名选项 NO_CHECK不校验 FORCE_CHECK强校验", required = true)
    private String checkName;

    @ApiModelProperty(value = "收款用户姓名，FORCE_CHECK时必填")
    private String reUserName;

    /**
     * An integer number of fen, so 1.50 yuan is sent as 150.
     */
    @ApiModelProperty(value = "金额，单位分", required = true)
    private Integer amount;

    @ApiModelProperty(value = "付款备注", required = true)
    private String description;

    @ApiModelProperty(value = "调用接口的机器IP", required = true)
    private String spbillCreateIp;
}
