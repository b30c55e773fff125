/*
 * Carries a province's id and name; the nested Region holds a city's id, its name and the id of
 * its province. Both classes are Serializable with a fixed serialVersionUID, so query results
 * stored in memcached can be read back.
 */
package com.dalbelia.lib.mybatis.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 省份的id和名称；Region为其下的市。查询结果缓存在memcached中，故可序列化。
 */
@Data
@ApiModel(value = "省份实体")
public class CityVO implements Serializable {
    /**
     * Fixed so that copies already serialized into the cache stay readable after the class is
     * recompiled.
     */
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "省份id")
    private long id;
    @ApiModelProperty(value = "省份名称")
    private String name;

    @Data
    @ApiModel(value = "市实体")
    public static class Region implements Serializable {
        private static final long serialVersionUID = 1L;
        @ApiModelProperty(value = "市id")
        private long id;
        @ApiModelProperty(value = "市名称")
        private String name;
        @ApiModelProperty(value = "省份id")
        private long provinceId;
    }
}
