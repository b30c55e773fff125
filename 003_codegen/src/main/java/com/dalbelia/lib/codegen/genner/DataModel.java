/*
 * Holds the values passed to every template, namely the target base package and the entity name,
 * with accessors generated by Lombok.
 */
package com.dalbelia.lib.codegen.genner;

import lombok.Data;

/**
 * TODO 修改数据模型，根据需要添加需要的值
 *
 */
@Data
public class DataModel {
  private String basePackage;
  private String entityName;

  public DataModel(String basePackage, String entityName) {
    this.basePackage = basePackage;
    this.entityName = entityName;
  }
}
