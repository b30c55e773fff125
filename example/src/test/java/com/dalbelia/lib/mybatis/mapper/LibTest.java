/*
 * Runs the MyBatis mappers against the example application's database. Before each test it reseeds
 * the province and region tables and clears both mappers' cache namespaces, because writes made
 * through JdbcTemplate bypass MyBatis. One test shows that a repeated lookup is answered from the
 * memcached-backed cache until either the cache is flushed or the namespace is cleared. Another
 * shows that inserts of an entity using IdType.INPUT take their ids from the gl_keygen row named
 * by @KeySequence, and that the last id handed out is written back to that row.
 */
package com.dalbelia.lib.mybatis.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dalbelia.example.StubbedTest;
import com.dalbelia.lib.mybatis.vo.CityVO;
import com.google.code.ssm.Cache;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Lives in the mapper package, so MybatisPlusGeliConfig's @MapperScan also registers KeyedMapper.
 */
class LibTest extends StubbedTest {

    @Data
    @TableName("keyed")
    @KeySequence("keyed_seq")
    public static class Keyed {
        @TableId(type = IdType.INPUT)
        private Long id;
        private String name;
    }

    public interface KeyedMapper extends BaseMapper<Keyed> {
    }

    @Autowired private ProvinceMapper provinceMapper;
    @Autowired private RegionMapper regionMapper;
    @Autowired private KeyedMapper keyedMapper;
    @Autowired private JdbcTemplate jdbc;
    @Autowired private SqlSessionFactory sqlSessionFactory;
    @Autowired private Cache ssmCache;

    @BeforeEach
    void data() {
        // Regions refer to a province id in their third column, so they are deleted first, before
        // the provinces they point to.
        jdbc.update("delete from region");
        jdbc.update("delete from province");
        jdbc.batchUpdate("insert into province values (?, ?)", Arrays.asList(new Object[] {1, "广东"}, new Object[] {2, "湖南"}));
        jdbc.batchUpdate("insert into region values (?, ?, ?)", Arrays.asList(new Object[] {11, "广州", 1},
                new Object[] {12, "深圳", 1}, new Object[] {21, "长沙", 2}));
        // Without this step, results cached by a previous test would hide the rows just seeded.
        clearCache(ProvinceMapper.class);
        clearCache(RegionMapper.class);
    }

    private void clearCache(Class<?> mapper) {
        // Each cache namespace is named by the mapper interface's fully qualified name.
        sqlSessionFactory.getConfiguration().getCache(mapper.getName()).clear();
    }

    private List<String> provinceNames() {
        return provinceMapper.selectIdAndName().stream().map(CityVO::getName).collect(Collectors.toList());
    }

    @Test
    void provinceAndRegionLookups() {
        // The names come back in id order, matching the order in which they were seeded.
        assertEquals(Arrays.asList("广东", "湖南"), provinceNames());
        assertEquals(Arrays.asList("广州", "深圳"), regionMapper.getRegionByProvinceId(1).stream()
                .map(CityVO.Region::getName).collect(Collectors.toList()));
        assertEquals(2, regionMapper.getRegionByName("长沙").getProvinceId());
        // A name with no match gives null rather than an exception.
        assertNull(regionMapper.getRegionByName("不存在"));
    }

    @Test
    void lookupIsAnsweredFromMemcachedUntilTheNamespaceIsCleared() throws Exception {
        // This first call fills the cache.
        provinceNames();
        jdbc.update("insert into province values (?, ?)", 3, "湖北");
        // The insert went through JdbcTemplate, so the cached two-row result is still returned.
        assertEquals(2, provinceNames().size());
        ssmCache.flush();
        // After flushing memcached, the next lookup reads the database and sees 3 rows, and that
        // result is cached in turn.
        assertEquals(3, provinceNames().size());
        jdbc.update("insert into province values (?, ?)", 4, "江西");
        assertEquals(3, provinceNames().size());
        // Clearing the MyBatis namespace also reaches the memcached entries, so the fourth row is
        // then seen.
        clearCache(ProvinceMapper.class);
        assertEquals(4, provinceNames().size());
    }

    @Test
    void insertTakesItsIdFromGlKeygenAndRecordsIt() {
        // The table is created if absent and emptied, so the count of 2 checked at the end comes
        // only from this test.
        jdbc.update("create table if not exists keyed (id bigint primary key, name varchar(20))");
        jdbc.update("delete from keyed");
        // REPLACE sets the row's last used id to 100 whether or not the row already existed.
        jdbc.update("replace into gl_keygen values (?, ?)", "keyed_seq", 100);
        Keyed first = new Keyed();
        Keyed second = new Keyed();
        keyedMapper.insert(first);
        keyedMapper.insert(second);
        assertEquals(101, first.getId());
        assertEquals(102, second.getId());
        assertEquals(102, jdbc.queryForObject("select last_used_id from gl_keygen where table_name = ?", Long.class, "keyed_seq"));
        assertEquals(2, jdbc.queryForObject("select count(*) from keyed", Integer.class));
    }
}
