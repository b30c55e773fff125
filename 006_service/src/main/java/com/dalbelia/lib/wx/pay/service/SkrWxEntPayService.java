/*
 * Sends a WeChat Pay enterprise payment by copying the caller's request into the library's request
 * type and passing it to the injected pay service.
 */
package com.dalbelia.lib.wx.pay.service;

import com.github.binarywang.wxpay.bean.entpay.EntPayRequest;
import com.github.binarywang.wxpay.bean.entpay.EntPayResult;
import com.github.binarywang.wxpay.exception.WxPayException;
import com.github.binarywang.wxpay.service.WxPayService;
import com.dalbelia.lib.wx.pay.pojo.SkrWxEntPayRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 微信企业付款服务
 */
@Service
public class SkrWxEntPayService {

    @Autowired
    private WxPayService wxService;

    /**
     * 微信企业付款
     */
    public EntPayResult entPay(SkrWxEntPayRequest skrWxEntPayRequest) throws WxPayException {
        EntPayRequest request = new EntPayRequest();
        // Spring copies only properties with matching names and assignable types, so a field that
        // is named differently stays unset on the outgoing request.
        BeanUtils.copyProperties(skrWxEntPayRequest, request);
        // A WxPayException from the library propagates unchanged to the caller.
        return wxService.getEntPayService().entPay(request);
    }
}
