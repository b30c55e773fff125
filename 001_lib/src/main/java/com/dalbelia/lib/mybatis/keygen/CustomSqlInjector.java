/*
 * Gives mappers whose entity declares a key sequence an insert that takes its id from the
 * gl_keygen table. GlKeygenInsert builds the usual single-row insert but attaches
 * GlKeygenGenerator as its key generator. Before the insert runs, that generator reads the next id
 * and writes it onto the entity. After the insert, it runs the statement prepared by
 * CustomTableInfoHelper.updateGlKeygen with that id. Both steps go through the insert's own
 * transaction, so the read, the insert and the counter update share one connection.
 */
package com.dalbelia.lib.mybatis.keygen;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.incrementer.IKeyGenerator;
import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.injector.DefaultSqlInjector;
import com.baomidou.mybatisplus.core.injector.methods.Insert;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.toolkit.sql.SqlScriptUtils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.keygen.KeyGenerator;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.ExecutorType;

/**
 * 带@KeySequence("name")的实体，insert时取gl_keygen中table_name='name'的last_used_id + 1作为id，并记回gl_keygen。
 * 它同时是IKeyGenerator，MyBatis-Plus有了key生成器才读取@KeySequence。
 */
public class CustomSqlInjector extends DefaultSqlInjector implements IKeyGenerator {

    /**
     * 取下一个id的SQL，name作为参数绑定。
     */
    @Override
    public String executeSql(String incrementerName) {
        // processBefore binds the sequence name as the single parameter. With last_used_id at 41,
        // the query yields 42.
        return "select last_used_id + 1 from gl_keygen where table_name = ?";
    }

    @Override
    public DbType dbType() {
        return DbType.MARIADB;
    }

    @Override
    public List<AbstractMethod> getMethodList(Configuration configuration, Class<?> mapperClass, TableInfo tableInfo) {
        // Starts from the parent's method list, so every other CRUD method stays as the default
        // injector made it.
        List<AbstractMethod> methods = super.getMethodList(configuration, mapperClass, tableInfo);
        // Only entities with a key sequence get the replacement; all other mappers keep the
        // standard Insert.
        if (tableInfo.getKeySequence() != null) {
            // replaceAll keeps each method's position in the list and swaps every Insert instance
            // for a GlKeygenInsert.
            methods.replaceAll(method -> method instanceof Insert ? new GlKeygenInsert() : method);
        }
        return methods;
    }

    /**
     * Non-static so that it can construct GlKeygenGenerator, an inner class whose calls to
     * executeSql need the enclosing injector.
     */
    class GlKeygenInsert extends Insert {
        @Override
        public MappedStatement injectMappedStatement(Class<?> mapperClass, Class<?> modelClass, TableInfo tableInfo) {
            // Builds the parenthesised, comma-trimmed column list; the next statement builds the
            // matching value placeholders the same way.
            String columnScript = SqlScriptUtils.convertTrim(tableInfo.getAllInsertSqlColumnMaybeIf(null),
                LEFT_BRACKET, RIGHT_BRACKET, null, COMMA);
            String valuesScript = SqlScriptUtils.convertTrim(tableInfo.getAllInsertSqlPropertyMaybeIf(null),
                LEFT_BRACKET, RIGHT_BRACKET, null, COMMA);
            // Fills the standard single-row insert template with the table name, the columns and
            // the values.
            String sql = String.format(SqlMethod.INSERT_ONE.getSql(), tableInfo.getTableName(), columnScript, valuesScript);
            // The gl_keygen update is built once, when the mapper is injected, and the generator
            // keeps it, so no statement is built per insert.
            MappedStatement updateGlKeygen = CustomTableInfoHelper.updateGlKeygen(tableInfo, builderAssistant, methodName, languageDriver);
            // Registers the insert with GlKeygenGenerator as its key generator and names the key
            // property and column that generator fills.
            return addInsertMappedStatement(mapperClass, modelClass, methodName, createSqlSource(configuration, sql, modelClass),
                new GlKeygenGenerator(tableInfo, updateGlKeygen), tableInfo.getKeyProperty(), tableInfo.getKeyColumn());
        }
    }

    /**
     * Holds, per mapper, the table metadata that supplies the sequence name and key property, and
     * the prepared gl_keygen update statement.
     */
    class GlKeygenGenerator implements KeyGenerator {
        private final TableInfo tableInfo;
        private final MappedStatement updateGlKeygen;

        GlKeygenGenerator(TableInfo tableInfo, MappedStatement updateGlKeygen) {
            this.tableInfo = tableInfo;
            this.updateGlKeygen = updateGlKeygen;
        }

        @Override
        public void processBefore(Executor executor, MappedStatement ms, Statement stmt, Object parameter) {
            String name = tableInfo.getKeySequence().value();
            // Uses the insert's transaction connection. try-with-resources closes the statement
            // and result set but not the connection, which stays owned by the transaction.
            try (PreparedStatement ps = executor.getTransaction().getConnection().prepareStatement(executeSql(name))) {
                ps.setString(1, name);
                try (ResultSet rs = ps.executeQuery()) {
                    rs.next();
                    // Sets the id through a MetaObject, so any entity class that has the key
                    // property works. For example, a result of 42 sets the entity's id to 42.
                    ms.getConfiguration().newMetaObject(parameter).setValue(tableInfo.getKeyProperty(), rs.getLong(1));
                }
            } catch (SQLException e) {
                // KeyGenerator.processBefore cannot declare SQLException, so it is wrapped; the
                // insert statement then never runs.
                throw new IllegalStateException("gl_keygen取id失败: " + name, e);
            }
        }

        @Override
        public void processAfter(Executor executor, MappedStatement ms, Statement stmt, Object parameter) {
            // Reads back the id that processBefore placed on the entity.
            Object id = ms.getConfiguration().newMetaObject(parameter).getValue(tableInfo.getKeyProperty());
            try {
                // A fresh SIMPLE executor on the same transaction runs the counter update, so the
                // update belongs to the same transaction as the insert.
                ms.getConfiguration().newExecutor(executor.getTransaction(), ExecutorType.SIMPLE).update(updateGlKeygen, id);
            } catch (SQLException e) {
                throw new IllegalStateException("gl_keygen记录id失败: " + id, e);
            }
        }
    }
}
