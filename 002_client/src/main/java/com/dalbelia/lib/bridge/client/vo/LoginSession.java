/*
 * Pairs a third-party session identifier with the user id bound to it, which is null while
 * unbound. It is Serializable with a fixed serialVersionUID.
 */
package com.dalbelia.lib.bridge.client.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "小程序登录会话")
public class LoginSession implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "第三方会话标识")
    private String session3rd;

    @ApiModelProperty(value = "绑定的用户id，未绑定为空")
    private String userId;
}
