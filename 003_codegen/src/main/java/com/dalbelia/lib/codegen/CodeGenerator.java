/*
 * Runs the JPA template generator for each entity name in the array, rendering the templates from
 * the /tmpl/jpa classpath folder into ./api/admin under the com.dalbelia.pocket package.
 */
package com.dalbelia.lib.codegen;

import com.dalbelia.lib.codegen.genner.DataModel;
import com.dalbelia.lib.codegen.genner.JpaCodeGenner;

import java.io.File;

public class CodeGenerator {

  public static void main(String[] args) {

    String[] entities = new String[] {"GlSession"};
    JpaCodeGenner genner = new JpaCodeGenner();
    for (int i = 0; i < entities.length; i++) {
      String entity = entities[i];
      DataModel data = new DataModel("com.dalbelia.pocket", entity);
      File baseOutput = new File("./api/admin");
      String tmplPackage = "/tmpl/jpa";
      genner.gen(tmplPackage, data, baseOutput);
    }
  }

}
