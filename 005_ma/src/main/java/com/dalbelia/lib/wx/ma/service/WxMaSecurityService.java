/*
 * Asks WeChat's content security service whether a text or an image passes; a WeChat error turns
 * into false.
 */
package com.dalbelia.lib.wx.ma.service;

import cn.binarywang.wx.miniapp.api.WxMaService;

import java.io.File;

import lombok.SneakyThrows;
import me.chanjar.weixin.common.error.WxErrorException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 内容安全检查：微信通过为true，判定违规为false。
 */
@Service
public class WxMaSecurityService {
    @Autowired private WxMaService wxMaService;

    public boolean msgSecCheck(String msg) {
        try {
            return wxMaService.getSecCheckService().checkMessage(msg);
        } catch (WxErrorException e) {
            return false;
        }
    }

    @SneakyThrows
    public boolean imgSecCheck(MultipartFile file) {
        // The upload is copied into a temp file because checkImage takes a File. The finally block
        // deletes it whether the check passes, fails or throws.
        File image = File.createTempFile("secCheck", ".img");
        try {
            file.transferTo(image);
            return wxMaService.getSecCheckService().checkImage(image);
        } catch (WxErrorException e) {
            return false;
        } finally {
            image.delete();
        }
    }
}
