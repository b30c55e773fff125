/*
 * Mapper that reads CityVO.Region rows, either as a list for a province id or singly by name.
 */
package com.dalbelia.lib.mybatis.mapper;

import com.dalbelia.lib.mybatis.vo.CityVO;

import java.util.List;

public interface RegionMapper{

    /**
     * 获取province下的city
     */
    List<CityVO.Region> getRegionByProvinceId(long provinceId);

    /**
     * 根据名获取市信息
     */
    CityVO.Region getRegionByName(String name);
}
