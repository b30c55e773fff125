/*
 * Runs JpaCodeGenner on the /tmpl/jpa templates for entity GlSession in package
 * com.dalbelia.pocket. The template choices are fed as letters on standard input, and each test
 * checks which files appear under a fresh temporary directory.
 */
package com.dalbelia.lib.codegen.genner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JpaCodeGennerTest {

    @TempDir
    Path out;

    private List<String> gen(String letters) throws IOException {
        // The generator reads its choice from System.in, so the letters and a newline are
        // installed before gen runs. For example, "er" selects the entity and the repository
        // templates.
        System.setIn(new ByteArrayInputStream((letters + "\n").getBytes()));
        new JpaCodeGenner().gen("/tmpl/jpa", new DataModel("com.dalbelia.pocket", "GlSession"), out.toFile());
        try (Stream<Path> files = Files.walk(out)) {
            // Paths are made relative, given "/" separators and sorted, so the expected lists
            // match on any OS and in any walk order.
            return files.filter(Files::isRegularFile).map(p -> out.relativize(p).toString().replace(File.separatorChar, '/'))
                    .sorted().collect(Collectors.toList());
        }
    }

    @Test
    void generatesOnlyTheChosenTemplates() throws IOException {
        assertEquals(Arrays.asList("src/main/java/com/dalbelia/pocket/entity/GlSession.java",
                "src/main/java/com/dalbelia/pocket/repository/GlSessionRepository.java"), gen("er"));
        String entity = new String(Files.readAllBytes(out.resolve("src/main/java/com/dalbelia/pocket/entity/GlSession.java")));
        assertTrue(entity.contains("package com.dalbelia.pocket.entity;") && entity.contains("class GlSession {"));
    }

    @Test
    void serviceAlsoWritesItsTestUnderSrcTest() throws IOException {
        // One letter can produce two files: the service under src/main and its test under
        // src/test.
        assertEquals(Arrays.asList("src/main/java/com/dalbelia/pocket/service/GlSessionService.java",
                "src/test/java/com/dalbelia/pocket/service/GlSessionServiceTest.java"), gen("s"));
    }

    @Test
    void unknownLetterGeneratesNothing() throws IOException {
        // A letter that matches no template writes no file at all.
        assertEquals(Collections.emptyList(), gen("q"));
    }
}
