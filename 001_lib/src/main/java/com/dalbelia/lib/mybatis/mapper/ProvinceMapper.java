/*
 * Mapper interface picked up by the mapper package scan; its one query returns a list of CityVO.
 */
package com.dalbelia.lib.mybatis.mapper;

import com.dalbelia.lib.mybatis.vo.CityVO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface ProvinceMapper {

    List<CityVO> selectIdAndName();
}
