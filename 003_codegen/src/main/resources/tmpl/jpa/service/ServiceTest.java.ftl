package ${basePackage}.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ${basePackage}.entity.${entityName};

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
public class ${entityName}ServiceTest {
    @Autowired
    private ${entityName}Service service;

    @Test
    public void saveThenFind() {
        ${entityName} saved = service.save(new ${entityName}());
        assertEquals(saved, service.findById(saved.getId()).get());
    }
}
