package ${basePackage}.repository;

import ${basePackage}.entity.${entityName};

import org.springframework.data.jpa.repository.JpaRepository;

public interface ${entityName}Repository extends JpaRepository<${entityName}, Long> {
}
