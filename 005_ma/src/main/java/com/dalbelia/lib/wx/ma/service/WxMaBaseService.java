package com.dalbelia.lib.wx.ma.service;

import cn.binarywang.wx.miniapp.bean.WxMaJscode2SessionResult;
import cn.binarywang.wx.miniapp.bean.WxMaPhoneNumberInfo;
import cn.binarywang.wx.miniapp.bean.WxMaRunStepInfo;
import cn.binarywang.wx.miniapp.bean.WxMaUserInfo;

import com.dalbelia.lib.wx.ma.vo.WxMaLoginVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 微信小程序服务接口
 *
 */
public interface WxMaBaseService {
    /**
     * 用户登录
     *
     * @param session
     */
    WxMaLoginVo login(WxMaJscode2SessionResult session);

    /**
     * 用户注销
     *
     * @param request
     */
    void logout(HttpServletRequest request);

    /**
     * 获取微信小程序用户的SessionKey
     *
     * @param request
     */
    String getSessionKey(HttpServletRequest request);

    /**
     * 处理用户信息
     */
    default void handleUserInfoDecode(WxMaUserInfo userInfo) {
    }

    /**
     * 处理手机号信息
     */
    default void handlePhoneDecode(WxMaPhoneNumberInfo phoneNoInfo) {
    }

    /**
     * 处理步数信息
     */
    default void handleRunDataDecode(List<WxMaRunStepInfo> wxMaRunStepInfos) {
    }
}
