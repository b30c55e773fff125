/*
 * Describes one .ftl template by its path relative to the template root, always with forward
 * slashes, and by a short code. The code is the lowercased first letter of the file name, so
 * EntityService.java.ftl gets e.
 */
package com.dalbelia.lib.codegen.genner;

import java.io.File;
import java.nio.file.Path;

import lombok.Data;

@Data
public class TmplFileInfo {

  // ftl模板地址
  private String template;
  // 类简写
  private String shortCode;

  public TmplFileInfo(Path path, String rootPackage) {
    File file = path.toFile();
    String fileName = file.getName().replaceAll("\\..*", "");
    shortCode = fileName.substring(0, 1).toLowerCase();
    template = path.toString();
    final String os = System.getProperty("os.name");
    if (os.toLowerCase().startsWith("win")) {
      template = template.replaceAll("\\\\", "/");
    }
    int index = template.indexOf(rootPackage);
    template = template.substring(index + rootPackage.length());
  }

}
