/*
 * Holds the dealer account that BridgeApi.getCurrentDealer returns, filled by Jackson. Lombok
 * @Data generates the accessors, equals, hashCode and toString. getDutyName turns the numeric duty
 * into a display label.
 */
package com.dalbelia.lib.bridge.client.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@ApiModel(value = "后台账户")
public class DealerAccountInfo implements Serializable {

    /**
     * A fixed value keeps Java-serialized instances readable after fields are added.
     */
    private static final long serialVersionUID = -6097213474355279979L;
    @ApiModelProperty(value = "id")
    private long id;

    @ApiModelProperty(value = "经销商登陆账号")
    private String account;

    @ApiModelProperty(value = "使用者名称")
    private String name;

    @ApiModelProperty(value = "登录密码")
    private String password;
    
    @ApiModelProperty(value = "经销商id")
    private long dealerId;

    /**
     * As a primitive, duty is 0 when the JSON omits it, and getDutyName then reports 未知.
     */
    @ApiModelProperty(value = "销售职责 1销售部、2 市场部 3售后部 4 后台管理员")
    private int duty;

    /**
     * 取得职责名称。
     */
    public String getDutyName() {
        // Only codes 1 to 4 have labels. For example, duty 3 yields 售后部, while 0 or 7 fall through
        // to 未知.
        String name = "";
        switch (duty) {
        case 1:
            name = "销售部";
            break;
        case 2:
            name = "市场部";
            break;
        case 3:
            name = "售后部";
            break;
        case 4:
            name = "后台管理员";
            break;
        default:
            name = "未知";
        }
        return name;
    }

    @ApiModelProperty(value = "账号类型 0经销商 1经销商集团 2经销商创建的账号")
    private int accountType;

    /**
     * A primitive int, so an absent value reads as 0, which is the valid state.
     */
    @ApiModelProperty(value = "状态 0有效 1禁用")
    private int isDelete;

    @ApiModelProperty(value = "是否禁用 0否 1是")
    private int isDisabled;

    @ApiModelProperty(value = "登陆次数")
    private int loginDay;

    @ApiModelProperty(value = "最近登录时间")
    private Date loginTime;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;

    @ApiModelProperty(value = "集团id")
    private long dealerGroupId;
    
    @ApiModelProperty(value = "厂商id")
    private long manufacturerId;
}
