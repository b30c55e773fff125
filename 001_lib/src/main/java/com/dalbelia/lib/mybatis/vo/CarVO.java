/*
 * Groups car view objects as nested static classes.
 */
package com.dalbelia.lib.mybatis.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

public class CarVO {

    /**
     * Lombok generates the accessors, equals and hashCode; serialGroupName starts as an empty
     * string rather than null, and the id starts at 0.
     */
    @Data
    @ApiModel(value = "车系实体")
    public static class SerialGroupVO {
        /**
         * 车系id
         */
        @ApiModelProperty(value = "车系id")
        private long serialGroupId;
        /**
         * 车系名称
         */
        @ApiModelProperty(value = "车系名称")
        private String serialGroupName = "";
    }
}
