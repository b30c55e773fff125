package ${basePackage}.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import lombok.Data;

@Data
@Entity
public class ${entityName} {
    @Id
    @GeneratedValue
    private Long id;
}
