/*
 * Fetches mini-program code images from WeChat as bytes and writes them into the HTTP response as
 * PNG. The three public methods differ only in which WeChat code API they call and with what
 * arguments; all three finish through write.
 */
package com.dalbelia.lib.wx.ma.service;

import cn.binarywang.wx.miniapp.api.WxMaService;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

/**
 * 获取小程序码，图片写入响应。
 */
@Service
public class WxMaCodeService {
    @Autowired private WxMaService wxMaService;

    @SneakyThrows
    public void createQRCode(String path, int width, HttpServletResponse response) {
        write(wxMaService.getQrcodeService().createQrcodeBytes(path, width), response);
    }

    @SneakyThrows
    public void get(String path, int width, boolean isHyaline, HttpServletResponse response) {
        write(wxMaService.getQrcodeService().createWxaCodeBytes(path, null, width, true, null, isHyaline), response);
    }

    @SneakyThrows
    public void getUnlimited(String scene, String page, int width, boolean isHyaline, HttpServletResponse response) {
        write(wxMaService.getQrcodeService().createWxaCodeUnlimitBytes(scene, page, true, null, width, true, null, isHyaline), response);
    }

    private void write(byte[] image, HttpServletResponse response) throws IOException {
        // The content type is set before any byte is written, because headers can no longer change
        // once the response is committed.
        response.setContentType(MediaType.IMAGE_PNG_VALUE);
        response.getOutputStream().write(image);
    }
}
