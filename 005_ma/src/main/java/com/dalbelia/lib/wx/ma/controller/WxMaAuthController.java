/*
 * Serves mini program login and logout under /wx/ma/auth as two GET endpoints. Each one passes its
 * input straight to WxMaAuthService and returns that service's GenericResponse unchanged. Login
 * forwards the temporary code the client got from wx.login. Logout takes no parameters, so the
 * controller passes nothing that names the caller.
 */
package com.dalbelia.lib.wx.ma.controller;

import com.dalbelia.lib.core.mvc.vo.GenericResponse;
import com.dalbelia.lib.wx.ma.service.WxMaAuthService;
import com.dalbelia.lib.wx.ma.vo.WxMaLoginVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wx/ma/auth")
@Api(tags = "[小程序] 授权接口")
public class WxMaAuthController {

    /**
     * Field-injected, so the bean must exist in the context that the package-wide component scan
     * builds.
     */
    @Autowired private WxMaAuthService authService;

    @ApiOperation(value = "微信小程序登录", notes = "微信小程序登录")
    @GetMapping(value = "/login")
    public GenericResponse<WxMaLoginVo> login(@ApiParam("wx.login获得临时登录凭证") @RequestParam String code) {
        // Spring rejects a request that has no code parameter before this line runs. A present but
        // blank code is forwarded as it is, with no check here.
        return authService.login(code);
    }


    @ApiOperation(value = "微信小程序退出登录", notes = "微信小程序退出登录")
    @GetMapping(value = "/logout")
    public GenericResponse<String> logout() {
        return authService.logout();
    }

}
