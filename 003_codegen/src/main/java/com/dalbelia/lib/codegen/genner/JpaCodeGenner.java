/*
 * Renders FreeMarker templates into Java source files for one entity. gen points the shared
 * Configuration at the classpath template folder and collects every .ftl file beneath it. It then
 * reads a line from standard input to choose which templates to render, and writes each chosen one
 * through internalGen. initConfig must run before collecting and rendering, because getTemplate
 * resolves template paths relative to that folder.
 */
package com.dalbelia.lib.codegen.genner;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class JpaCodeGenner {

  public static final String TEST = "Test";
  public static final String ENTITY = "Entity";

  private Configuration cfg = new Configuration(Configuration.getVersion());

  private void initConfig(String tmplPackage) {
    // 加载classpath下的模版文件夹
    cfg.setClassForTemplateLoading(this.getClass(), tmplPackage);
    cfg.setDefaultEncoding("UTF-8");
    // Rethrowing makes rendering errors reach the TemplateException catch in internalGen instead
    // of being handled inside FreeMarker.
    cfg.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
    cfg.setLogTemplateExceptions(true);
  }

  /**
   * 生成所有文件
   * 
   * @param tmplPackage
   *          模板包
   * @param data
   *          数据
   * @param baseOutput
   *          生成文件基本路径
   */
  public void gen(String tmplPackage, DataModel data, File baseOutput) {
    initConfig(tmplPackage);
    List<TmplFileInfo> tmplFileList = collectTemplates(tmplPackage, tmplPackage);
    // 获取用户的输入
    String input = getInput(tmplFileList);
    // 针对用户需要生成的文件进行生成
    tmplFileList.stream().filter(tmplFileInfo -> {
      // A template is chosen when its one-letter short code appears anywhere in the input line.
      // For example, "er" selects every template whose file name starts with e or r, and templates
      // sharing a letter are always selected together.
      return input.contains(tmplFileInfo.getShortCode());
    }).forEach(tmplFileInfo -> {
      internalGen(tmplFileInfo, data, baseOutput);
    });
  }


  /**
   * For base package a.b, entity User and template /service/EntityService.java.ftl, the regex
   * keeps the folder, prefixes the entity name and drops .ftl, giving
   * /service/UserEntityService.java. Removing "Entity" then gives /service/UserService.java, and
   * newPath becomes a/b//service/UserService.java.
   */
  private void internalGen(TmplFileInfo tmplFileInfo, DataModel data, File baseOutput) {
    // TODO 修改生成后文件路径规则

    String newPath = data.getBasePackage().replaceAll("\\.", "/") + "/"
        + tmplFileInfo.getTemplate().replaceAll("(.*)/([^\\.]*)\\.([^\\.]*).ftl$", "$1/" + data.getEntityName() + "$2.$3").replaceAll(ENTITY, "");

    try {
      Template temp = cfg.getTemplate(tmplFileInfo.getTemplate());
      String javaOut = baseOutput.getPath() + "/src/main/java";
      String testOut = baseOutput.getPath() + "/src/test/java";
      // Names ending in Test.java go under src/test/java, and all others go under src/main/java.
      String prefixPath = newPath.endsWith(TEST + ".java") ? testOut : javaOut;
      File outFile = new File(prefixPath + "/" + newPath);
      if (!outFile.getParentFile().isDirectory()) {
        outFile.getParentFile().mkdirs();
      }
      try (FileWriter fileWriter = new FileWriter(outFile)) {
        temp.process(data, fileWriter);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (TemplateException e) {
      e.printStackTrace();
    }
  }


  private String getInput(List<TmplFileInfo> tmplList) {
    // The menu shows each non-test template's name up to its first dot, but test templates can
    // still be selected by their letter in gen.
    List<String> templates = tmplList.stream().map(TmplFileInfo::getTemplate).filter(s -> !s.contains(TEST))
        .map(s -> s.substring(s.lastIndexOf("/") + 1, s.indexOf("."))).collect(Collectors.toList());
    System.out.println("输入需要生成的类(首字母):如erscvm");
    System.out.println(templates);
    Scanner scan = new Scanner(System.in);
    return scan.nextLine();
  }

  /**
   * rootPackage stays the top folder through the recursion, so each collected template path is
   * relative to it, as cfg.getTemplate expects.
   */
  private List<TmplFileInfo> collectTemplates(String tmplPackage, String rootPackage) {
    List<TmplFileInfo> collected = new ArrayList<>();
    try {
      Stream<Path> paths = Files.list(Paths.get(JpaCodeGenner.class.getResource(tmplPackage).toURI()));
      try (Stream<Path> streams = paths) {
        streams.forEach(path -> {
          File file = path.toFile();
          if (file.isDirectory()) {
            collected.addAll(collectTemplates(tmplPackage + "/" + file.getName(), rootPackage));
          } else if (file.getName().endsWith(".ftl")) {
            collected.add(new TmplFileInfo(path, rootPackage));
          }
        });
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }
    return collected;
  }
}
