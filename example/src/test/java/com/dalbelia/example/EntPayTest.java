/*
 * Tests the enterprise payment service against the WeChat Pay endpoints that the stubs application
 * serves. The first case funds the WxPayStub balance, pays 300, and then checks three things: the
 * returned payment number, the fields the service sent, and the balance that remains. The second
 * case leaves the balance at zero and expects a WxPayException carrying error code NOTENOUGH. The
 * instance initializer builds the request once per test instance.
 */
package com.dalbelia.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dalbelia.lib.wx.pay.pojo.SkrWxEntPayRequest;
import com.dalbelia.lib.wx.pay.service.SkrWxEntPayService;
import com.dalbelia.stubs.WxPayStub;
import com.github.binarywang.wxpay.bean.entpay.EntPayResult;
import com.github.binarywang.wxpay.exception.WxPayException;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class EntPayTest extends StubbedTest {

    @Autowired private SkrWxEntPayService skrWxEntPayService;

    private final SkrWxEntPayRequest request = new SkrWxEntPayRequest();

    {
        // System.nanoTime makes the partner trade number differ from one test instance to the
        // next.
        request.setPartnerTradeNo("T" + System.nanoTime());
        request.setOpenid("openid-1");
        request.setCheckName("NO_CHECK");
        // The amount is taken out of the funded balance, so funding 1000 and paying 300 leaves the
        // 700 checked at the end.
        request.setAmount(300);
        request.setDescription("奖励");
        request.setSpbillCreateIp("127.0.0.1");
    }

    @Test
    void paysFromAFundedBalance() throws WxPayException {
        WxPayStub.fund(1000);
        EntPayResult result = skrWxEntPayService.entPay(request);
        assertNotNull(result.getPaymentNo());
        assertEquals(request.getPartnerTradeNo(), result.getPartnerTradeNo());
        // The map holds the fields of the last call that WxPayStub received, keyed by their wire
        // names such as partner_trade_no.
        Map<String, String> sent = WxPayStub.lastRequest();
        assertEquals("openid-1", sent.get("openid"));
        assertEquals("300", sent.get("amount"));
        assertEquals(request.getPartnerTradeNo(), sent.get("partner_trade_no"));
        assertEquals(700, WxPayStub.balance());
    }

    @Test
    void unfundedIsRefusedWithNotEnough() {
        WxPayStub.fund(0);
        // assertThrows returns the thrown exception, so its error code can be read straight from
        // it.
        assertEquals("NOTENOUGH", assertThrows(WxPayException.class, () -> skrWxEntPayService.entPay(request)).getErrCode());
    }
}
