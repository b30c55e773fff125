/*
 * Decrypts mini-program payloads with the session key that WxMaBaseService finds for the current
 * request. Each decoded object goes to the matching WxMaBaseService handler and is then returned
 * wrapped in a GenericResponse. Only userInfo checks a signature first; phone and run data are
 * decrypted directly.
 */
package com.dalbelia.lib.wx.ma.service;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.bean.WxMaPhoneNumberInfo;
import cn.binarywang.wx.miniapp.bean.WxMaRunStepInfo;
import cn.binarywang.wx.miniapp.bean.WxMaUserInfo;

import com.dalbelia.lib.core.mvc.vo.GenericResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用当前用户的sessionKey解密小程序数据，结果交给WxMaBaseService的处理方法。
 */
@Service
public class WxMaDecodeService {
    @Autowired private WxMaService wxMaService;
    @Autowired private WxMaBaseService wxMaBaseService;
    @Autowired private HttpServletRequest request;

    public GenericResponse<WxMaUserInfo> userInfo(String signature, String rawData, String encryptedData, String iv) {
        // Looked up from the request on every call; ExampleWxMaBaseService returns null when the
        // token header matches no session.
        String sessionKey = wxMaBaseService.getSessionKey(request);
        // The signature over rawData is checked before anything is decrypted. A mismatch returns
        // code 400, and neither decryption nor the handler runs.
        if (!wxMaService.getUserService().checkUserInfo(sessionKey, rawData, signature)) {
            return new GenericResponse<>(400, "用户信息签名校验失败");
        }
        WxMaUserInfo userInfo = wxMaService.getUserService().getUserInfo(sessionKey, encryptedData, iv);
        // The handler runs before the response is built, so an exception thrown in it means no
        // response is returned.
        wxMaBaseService.handleUserInfoDecode(userInfo);
        return new GenericResponse<>(userInfo);
    }

    public GenericResponse<WxMaPhoneNumberInfo> phone(String encryptedData, String iv) {
        WxMaPhoneNumberInfo phoneNoInfo = wxMaService.getUserService()
                .getPhoneNoInfo(wxMaBaseService.getSessionKey(request), encryptedData, iv);
        wxMaBaseService.handlePhoneDecode(phoneNoInfo);
        return new GenericResponse<>(phoneNoInfo);
    }

    public GenericResponse<List<WxMaRunStepInfo>> runData(String encryptedData, String iv) {
        // Step data comes back as a list, which is handed to the handler and returned unchanged.
        List<WxMaRunStepInfo> runStepInfos = wxMaService.getRunService()
                .getRunStepInfo(wxMaBaseService.getSessionKey(request), encryptedData, iv);
        wxMaBaseService.handleRunDataDecode(runStepInfos);
        return new GenericResponse<>(runStepInfos);
    }
}
