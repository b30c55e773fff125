package ${basePackage}.mapper;

import ${basePackage}.entity.${entityName};
import ${basePackage}.vo.${entityName}Vo;

import org.springframework.beans.BeanUtils;

public class ${entityName}Mapper {

    public static ${entityName}Vo toVo(${entityName} entity) {
        ${entityName}Vo vo = new ${entityName}Vo();
        BeanUtils.copyProperties(entity, vo);
        return vo;
    }

    public static ${entityName} toEntity(${entityName}Vo vo) {
        ${entityName} entity = new ${entityName}();
        BeanUtils.copyProperties(vo, entity);
        return entity;
    }
}
