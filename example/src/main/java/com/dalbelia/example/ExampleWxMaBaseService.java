/*
 * Keeps login sessions in a process-local map from random UUID tokens to WeChat session results;
 * clients send the token in the token header. Sessions live only as long as this process.
 */
package com.dalbelia.example;

import cn.binarywang.wx.miniapp.bean.WxMaJscode2SessionResult;

import com.dalbelia.lib.wx.ma.service.WxMaBaseService;
import com.dalbelia.lib.wx.ma.vo.WxMaLoginVo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Service;

/**
 * 登录会话存在内存中，以请求头token查找。
 */
@Service
public class ExampleWxMaBaseService implements WxMaBaseService {
    public static final String TOKEN = "token";

    private final Map<String, WxMaJscode2SessionResult> sessions = new ConcurrentHashMap<>();

    @Override
    public WxMaLoginVo login(WxMaJscode2SessionResult session) {
        // A random UUID per login, so two logins of the same openid get separate tokens and
        // separate sessions.
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        return new WxMaLoginVo(token, session.getOpenid());
    }

    @Override
    public void logout(HttpServletRequest request) {
        // String.valueOf turns a missing header into the text "null", which matches no UUID token,
        // so the remove does nothing.
        sessions.remove(String.valueOf(request.getHeader(TOKEN)));
    }

    @Override
    public String getSessionKey(HttpServletRequest request) {
        WxMaJscode2SessionResult session = sessions.get(String.valueOf(request.getHeader(TOKEN)));
        // When no session matches the token, the session key is null.
        return session == null ? null : session.getSessionKey();
    }
}
