package ${basePackage}.service;

import ${basePackage}.entity.${entityName};
import ${basePackage}.repository.${entityName}Repository;

import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ${entityName}Service {
    @Autowired
    private ${entityName}Repository repository;

    public Optional<${entityName}> findById(Long id) {
        return repository.findById(id);
    }

    public ${entityName} save(${entityName} entity) {
        return repository.save(entity);
    }

    public void deleteById(Long id) {
        repository.deleteById(id);
    }
}
