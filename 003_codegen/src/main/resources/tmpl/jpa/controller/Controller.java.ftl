package ${basePackage}.controller;

import ${basePackage}.mapper.${entityName}Mapper;
import ${basePackage}.service.${entityName}Service;
import ${basePackage}.vo.${entityName}Vo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;

@RestController
@RequestMapping("/${entityName?uncap_first}")
public class ${entityName}Controller {
    @Autowired
    private ${entityName}Service service;

    @GetMapping("/{id}")
    public ${entityName}Vo get(@PathVariable Long id) {
        return service.findById(id).map(${entityName}Mapper::toVo).orElse(null);
    }

    @PostMapping
    public ${entityName}Vo save(@RequestBody ${entityName}Vo vo) {
        return ${entityName}Mapper.toVo(service.save(${entityName}Mapper.toEntity(vo)));
    }

    @DeleteMapping("/{id}")
    public void delete(@PathVariable Long id) {
        service.deleteById(id);
    }
}
