/*
 * Login result returned to the mini-program: the token that later requests carry, and the user's
 * openid.
 */
package com.dalbelia.lib.wx.ma.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel("小程序登录结果")
public class WxMaLoginVo {
    @ApiModelProperty(value = "登录令牌，之后的请求携带它")
    private String token;

    @ApiModelProperty(value = "小程序用户openid")
    private String openid;
}
