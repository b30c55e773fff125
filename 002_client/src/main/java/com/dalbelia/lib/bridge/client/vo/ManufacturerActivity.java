/*
 * Describes a manufacturer activity by id, title and start and end times. BridgeApi4Automan
 * returns lists of these, as BridgeTest reads them.
 */
package com.dalbelia.lib.bridge.client.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@ApiModel(value = "厂商活动")
public class ManufacturerActivity implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "活动id")
    private long id;

    @ApiModelProperty(value = "活动标题")
    private String title;

    @ApiModelProperty(value = "开始时间")
    private Date startTime;

    @ApiModelProperty(value = "结束时间")
    private Date endTime;
}
