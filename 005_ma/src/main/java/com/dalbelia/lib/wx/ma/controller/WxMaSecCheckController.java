/*
 * Provides content safety checks under /wx/ma/secCheck, one for text and one for an uploaded
 * image. Each endpoint calls WxMaSecurityService and wraps the boolean it returns in
 * GenericResponse. Text arrives as a request parameter, while the image must come as a multipart
 * part.
 */
package com.dalbelia.lib.wx.ma.controller;

import com.dalbelia.lib.core.mvc.vo.GenericResponse;
import com.dalbelia.lib.wx.ma.service.WxMaSecurityService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/wx/ma/secCheck")
@Api(tags = "[小程序] 内容安全接口")
public class WxMaSecCheckController {

    /**
     * Field-injected; both endpoints depend on it for the actual check.
     */
    @Autowired private WxMaSecurityService securityService;

    @ApiOperation(value = "文本内容检查", notes = "检查一段文本是否含有违法违规内容。返回值:true|false")
    @PostMapping("/msg")
    public GenericResponse<Boolean> msgSecCheck(@ApiParam(value = "msg", required = true) @RequestParam String msg) {
        // msg is bound with @RequestParam even though this is a POST, so it is read from the query
        // string or a form-encoded body, not from a JSON body.
        return new GenericResponse<>(securityService.msgSecCheck(msg));
    }

    @ApiOperation(value = "图片检查", notes = "校验一张图片是否含有违法违规内容。返回值:true|false")
    @PostMapping(value = "/img", consumes = "multipart/form-data")
    public GenericResponse<Boolean> imgSecCheck(@ApiParam("file") @RequestPart MultipartFile file) {
        // consumes limits this endpoint to multipart/form-data requests, and @RequestPart requires
        // a part named file, so a request without that part fails before the check runs.
        return new GenericResponse<>(securityService.imgSecCheck(file));
    }
}
