package com.dalbelia.stubs;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Plain stand-in for WeChat Pay's enterprise payment (billing is not rebuilt). It answers unpaid, FAIL
 * with err_code NOTENOUGH, unless a test's own call to fund set the merchant balance; then SUCCESS,
 * and the amount is taken off the balance. No setting, start or request funds it.
 */
@RestController
public class WxPayStub {

    private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>");

    private static long balance;
    private static Map<String, String> lastRequest;

    /** Sets the merchant balance, in fen; for tests only. */
    public static synchronized void fund(long balance) {
        WxPayStub.balance = balance;
    }

    public static synchronized long balance() {
        return balance;
    }

    /** The fields of the last payment request that reached the stand-in. */
    public static synchronized Map<String, String> lastRequest() {
        return lastRequest;
    }

    @PostMapping(value = "/mmpaymkttransfers/promotion/transfers", produces = "text/xml;charset=UTF-8")
    public String transfers(@RequestBody String xml) {
        synchronized (WxPayStub.class) {
            return pay(xml);
        }
    }

    private static String pay(String xml) {
        Map<String, String> request = new HashMap<>();
        Matcher element = ELEMENT.matcher(xml);
        while (element.find()) {
            request.put(element.group(1), element.group(2) != null ? element.group(2) : element.group(3));
        }
        lastRequest = request;
        // The sign field is never checked here, unlike WeChat Pay, which rejects a request whose
        // signature does not match.
        long amount = Long.parseLong(request.get("amount"));
        if (balance < amount) {
            return "<xml><return_code>SUCCESS</return_code><result_code>FAIL</result_code>"
                    + "<err_code>NOTENOUGH</err_code><err_code_des>余额不足</err_code_des></xml>";
        }
        balance -= amount;
        return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code><partner_trade_no>"
                + request.get("partner_trade_no") + "</partner_trade_no><payment_no>" + System.nanoTime()
                + "</payment_no></xml>";
    }
}
