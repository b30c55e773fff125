/*
 * Generates mini program codes through three GET endpoints, each delegating to WxMaCodeService
 * together with the raw HttpServletResponse. The service writes the image into that response, so
 * the methods return void and nothing is wrapped in GenericResponse. createQRCode and get take a
 * page path, which may carry a query string. getUnlimited takes a required scene and an optional
 * page. Width defaults to 430 px and isHyaline defaults to false wherever they appear.
 */
package com.dalbelia.lib.wx.ma.controller;

import com.dalbelia.lib.wx.ma.service.WxMaCodeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wx/ma/code")
@Api(tags = "[小程序] 小程序码接口")
public class WxMaCodeController {

    /**
     * Field-injected; every endpoint here needs it, because the controller renders nothing itself.
     */
    @Autowired private WxMaCodeService codeService;

    @ApiOperation(value = "获取小程序二维码", notes =
            "获取小程序二维码，适用于需要的码数量较少的业务场景。通过该接口生成的小程序码，永久有效，有数量限制。\r\n" +
            " 微信文档: https://developers.weixin.qq.com/miniprogram/dev/api-backend/open-api/qr-code/wxacode.createQRCode.html"
    )
    @GetMapping(value = "/createQRCode")
    public void createQRCode(@ApiParam(value = "扫码进入的小程序页面路径，最大长度 128 字节，不能为空；可带参数，如：\"?foo=bar\"", required = true) @RequestParam String path,
                             @ApiParam("二维码的宽度，单位 px; 默认:430") @RequestParam(defaultValue = "430", required = false) int width,
                             HttpServletResponse response) {
        // The service receives the response object, so it is responsible for the content type and
        // the body. A non-numeric width fails type conversion in Spring before this line is
        // reached.
        codeService.createQRCode(path, width, response);
    }

    @ApiOperation(value = "获取小程序码(有限制)", notes =
            "获取小程序码，适用于需要的码数量较少的业务场景。通过该接口生成的小程序码，永久有效，有数量限制。\r\n" +
            " 微信文档: https://developers.weixin.qq.com/miniprogram/dev/api-backend/open-api/qr-code/wxacode.get.html"
    )
    @GetMapping(value = "/get")
    public void get(@ApiParam(value = "扫码进入的小程序页面路径，最大长度 128 字节，不能为空；可带参数，如：\"?foo=bar\"", required = true) @RequestParam String path,
                    @ApiParam("二维码的宽度，单位 px; 默认:430") @RequestParam(defaultValue = "430", required = false) int width,
                    @ApiParam("是否需要透明底色，为 true 时，生成透明底色的小程序码\n") @RequestParam(defaultValue = "false", required = false) boolean isHyaline,
                    HttpServletResponse response) {
        // Example: a request to /get?path=pages/index with no other parameters reaches this line
        // with width 430 and isHyaline false, which gives an opaque background.
        codeService.get(path, width, isHyaline, response);
    }

    @ApiOperation(value = "获取小程序码(无限制)", notes =
            "获取小程序码，适用于需要的码数量极多的业务场景。通过该接口生成的小程序码，永久有效，数量暂无限制。\r\n" +
            " 微信文档: https://developers.weixin.qq.com/miniprogram/dev/api-backend/open-api/qr-code/wxacode.getUnlimited.html"
    )
    @GetMapping(value = "/getUnlimited")
    public void getUnlimited(@ApiParam("场景值") @RequestParam String scene,
                             @ApiParam("页面,必须是已经发布的小程序存在的页面（否则报错）") @RequestParam(required = false) String page,
                             @ApiParam("二维码的宽度，单位 px; 默认:430") @RequestParam(defaultValue = "430", required = false) int width,
                             @ApiParam("是否需要透明底色，为 true 时，生成透明底色的小程序码\n") @RequestParam(defaultValue = "false", required = false) boolean isHyaline,
                             HttpServletResponse response) {
        // When page is omitted it arrives as null, and null is what the service receives. Scene
        // has no default and must be present.
        codeService.getUnlimited(scene, page, width, isHyaline, response);
    }

}
