/*
 * Builds and registers a MyBatis UPDATE that writes a new last_used_id into the gl_keygen row
 * named by the entity's key sequence, then returns the registered statement.
 */
package com.dalbelia.lib.mybatis.keygen;

import com.baomidou.mybatisplus.core.metadata.TableInfo;

import org.apache.ibatis.builder.MapperBuilderAssistant;
import org.apache.ibatis.executor.keygen.NoKeyGenerator;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.mapping.StatementType;
import org.apache.ibatis.scripting.LanguageDriver;

public class CustomTableInfoHelper {

	public static MappedStatement updateGlKeygen(TableInfo tableInfo, MapperBuilderAssistant builderAssistant, String baseStatementId, LanguageDriver languageDriver) {
		// The suffix keeps this statement apart from the base one, e.g. base id "insert" becomes
		// "insert!gl_keygen".
		String id = baseStatementId + "!gl_keygen";
		Class<?> resultTypeClass = Integer.class;
		StatementType statementType = StatementType.PREPARED;
		String keyProperty = "tableName";
		String keyColumn = "table_name";
		// The table name is fixed into the SQL text when the statement is built, while #{id} binds
		// from the Long parameter at run time.
		SqlSource sqlSource = languageDriver.createSqlSource(
				builderAssistant.getConfiguration(),
				"update gl_keygen set last_used_id=#{id} where table_name=\"" + tableInfo.getKeySequence().value() + "\"",
				Long.class);
		// 表id去重自增
		builderAssistant.addMappedStatement(id, sqlSource, statementType, SqlCommandType.UPDATE,
				null, null, null, Long.class, null,
				resultTypeClass, null, false, false, false,
				new NoKeyGenerator(), keyProperty, keyColumn, null, languageDriver, null);
		// The stored id carries the current namespace, so the lookup must use that same form, e.g.
		// "Namespace.insert!gl_keygen".
		id = builderAssistant.applyCurrentNamespace(id, false);
		return builderAssistant.getConfiguration().getMappedStatement(id, false);
	}
}
