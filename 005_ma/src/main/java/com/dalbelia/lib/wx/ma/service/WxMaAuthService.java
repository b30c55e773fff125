/*
 * Logs a mini-program user in by exchanging a WeChat login code for session info. That info goes
 * to WxMaBaseService, which issues the token in the returned WxMaLoginVo. Logout hands the current
 * request to WxMaBaseService.
 */
package com.dalbelia.lib.wx.ma.service;

import cn.binarywang.wx.miniapp.api.WxMaService;

import com.dalbelia.lib.core.mvc.vo.GenericResponse;
import com.dalbelia.lib.wx.ma.vo.WxMaLoginVo;

import javax.servlet.http.HttpServletRequest;

import me.chanjar.weixin.common.error.WxErrorException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 小程序登录、退出
 */
@Service
public class WxMaAuthService {
    @Autowired private WxMaService wxMaService;
    @Autowired private WxMaBaseService wxMaBaseService;
    /**
     * Spring injects a proxy for HttpServletRequest, so this singleton sees the request of
     * whichever thread calls it.
     */
    @Autowired private HttpServletRequest request;

    /**
     * 用code换取会话并登录；微信的错误码和信息原样返回。
     */
    public GenericResponse<WxMaLoginVo> login(String code) {
        try {
            return new GenericResponse<>(wxMaBaseService.login(wxMaService.getUserService().getSessionInfo(code)));
        } catch (WxErrorException e) {
            // The WeChat error code and message are copied into the response, so callers get a
            // coded reply instead of an exception.
            return new GenericResponse<>(e.getError().getErrorCode(), e.getError().getErrorMsg());
        }
    }

    public GenericResponse<String> logout() {
        wxMaBaseService.logout(request);
        return new GenericResponse<>();
    }
}
