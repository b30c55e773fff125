/*
 * Decrypts data the mini program client obtained from the platform, namely user info, the bound
 * phone number and step counts. Each GET endpoint forwards the query parameters to
 * WxMaDecodeService and returns its GenericResponse as it stands. No endpoint accepts a session
 * key, so the controller passes on only what the client sends.
 */
package com.dalbelia.lib.wx.ma.controller;

import cn.binarywang.wx.miniapp.bean.WxMaPhoneNumberInfo;
import cn.binarywang.wx.miniapp.bean.WxMaRunStepInfo;
import cn.binarywang.wx.miniapp.bean.WxMaUserInfo;

import com.dalbelia.lib.core.mvc.vo.GenericResponse;
import com.dalbelia.lib.wx.ma.service.WxMaDecodeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wx/ma/decode")
@Api(tags = "[小程序] 数据解密接口")
public class WxMaDecodeController {

    /**
     * Field-injected service that performs all decryption; the controller adds no checks of its
     * own.
     */
    @Autowired private WxMaDecodeService decodeService;

    @ApiOperation(value = "解密用户信息", notes = "解密用户信息")
    @GetMapping("/userInfo")
    public GenericResponse<WxMaUserInfo> info(@ApiParam("使用 sha1( rawData + sessionkey ) 得到字符串，用于校验用户信息") @RequestParam String signature,
                                              @ApiParam("不包括敏感信息的原始数据字符串，用于计算签名") @RequestParam String rawData,
                                              @ApiParam("包括敏感数据在内的完整用户信息的加密数据") @RequestParam String encryptedData,
                                              @ApiParam("加密算法的初始向量") @RequestParam String iv) {
        // This is the only endpoint that also takes signature and rawData. The signature is
        // described as sha1 of rawData plus the session key, so the unencrypted rawData can be
        // checked as well as the encrypted payload decrypted.
        return decodeService.userInfo(signature, rawData, encryptedData, iv);
    }


    @ApiOperation(value = "解密用户绑定手机号信息", notes = "解密用户绑定手机号信息")
    @GetMapping("/phone")
    public GenericResponse<WxMaPhoneNumberInfo> phone(@ApiParam("包括敏感数据在内的完整用户信息的加密数据") @RequestParam String encryptedData,
                                                      @ApiParam("加密算法的初始向量") @RequestParam String iv) {
        // Both parameters are required, so a missing iv or encryptedData is rejected by Spring
        // before the service runs.
        return decodeService.phone(encryptedData, iv);
    }


    @ApiOperation(value = "解密微信运动信息", notes = "解密微信运动信息")
    @GetMapping("/runData")
    public GenericResponse<List<WxMaRunStepInfo>> runData(@ApiParam("包括敏感数据在内的完整用户信息的加密数据") @RequestParam String encryptedData,
                                                          @ApiParam("加密算法的初始向量") @RequestParam String iv) {
        // The service returns a list wrapped in GenericResponse, and it is passed through without
        // filtering or reordering.
        return decodeService.runData(encryptedData, iv);
    }
}
