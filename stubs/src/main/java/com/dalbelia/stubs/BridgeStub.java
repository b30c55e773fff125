package com.dalbelia.stubs;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Plain stand-in for the bridge backend that BridgeApi and BridgeApi4Automan call. It answers every
 * path with values taken from the request, in GenericResponse's envelope (code 0, message, data), and
 * keeps the session3rd to userId bindings that session.do makes.
 */
@RestController
public class BridgeStub {

    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 0, "message", "success", "data", data);
    }

    @PostMapping("/bridge/xcxUser/session.do")
    public Map<String, Object> saveSession(@RequestParam String session3rd, @RequestParam String userId) {
        sessions.put(session3rd, userId);
        return ok(true);
    }

    @GetMapping("/bridge/xcxUser/current.do")
    public Map<String, Object> currentXcxUser(@RequestParam String session3rd) {
        return map("session3rd", session3rd, "userId", sessions.get(session3rd));
    }

    @GetMapping("/bridge/dealer/current.do")
    public Map<String, Object> currentDealer(@RequestHeader long dealerId, @RequestHeader String account) {
        return map("dealerId", dealerId, "account", account);
    }

    @PostMapping("/bridge/sms/sendSms.do")
    public Map<String, Object> sendSms(@RequestParam String mobile, @RequestParam int type) {
        return ok(mobile);
    }

    @PostMapping({"/bridge/admin/push.do", "/bridge/vwXcx/Vehicle/getLowestModelsPrices.do"})
    public Map<String, Object> echo(@RequestParam Map<String, String> params) {
        return ok(params);
    }

    @PostMapping("/bridge/article/{kind}.do")
    public Map<String, Object> articles(@PathVariable String kind, @RequestParam long salesId) {
        return ok(Collections.singletonMap(kind, Collections.singletonList(map("salesId", salesId))));
    }

    @GetMapping("/api/fawvw/automan/activity")
    public Map<String, Object> activities(@RequestParam long salesId) {
        long now = System.currentTimeMillis();
        return ok(Collections.singletonList(map("id", salesId, "title", "activity of sales " + salesId,
                "startTime", now, "endTime", now + 86400000L)));
    }
}
