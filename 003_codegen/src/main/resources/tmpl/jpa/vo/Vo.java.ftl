package ${basePackage}.vo;

import lombok.Data;

@Data
public class ${entityName}Vo {
    private Long id;
}
