/*
 * Stores MyBatis second-level cache entries for one mapper namespace in memcached through one
 * static client shared by every instance. Each key joins the namespace id, the current value of
 * that namespace's version counter and an MD5 hex of the MyBatis key's string form. Because of
 * this, clear only bumps the counter, and entries written under an older version are never
 * addressed again.
 */
package com.dalbelia.lib.autopocket;

import com.google.code.ssm.Cache;
import com.google.code.ssm.api.format.SerializationType;

import lombok.SneakyThrows;

import org.springframework.util.DigestUtils;

/**
 * MyBatis二级缓存，把一个mapper命名空间的查询结果存入memcached。
 * clear时把命名空间的版本号加一，旧版本下的条目随之失效。
 */
public class MybatisMcCache implements org.apache.ibatis.cache.Cache {

    /**
     * Every instance uses this field, so setCache must run before any cache call, because each
     * method dereferences it.
     */
    private static Cache cache;

    private final String id;

    public MybatisMcCache(String id) {
        this.id = id;
    }

    public static void setCache(Cache cache) {
        MybatisMcCache.cache = cache;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    @SneakyThrows
    public void putObject(Object key, Object value) {
        // An expiration of 0, which memcached treats as no expiry, so an entry goes away only by
        // eviction or by a version bump.
        cache.set(toKey(key), 0, value, SerializationType.JAVA);
    }

    @Override
    @SneakyThrows
    public Object getObject(Object key) {
        return cache.get(toKey(key), SerializationType.JAVA);
    }

    @Override
    @SneakyThrows
    public Object removeObject(Object key) {
        return cache.delete(toKey(key));
    }

    @Override
    @SneakyThrows
    public void clear() {
        // Adds 1 to the version counter, or seeds it with 1 when it is absent, so every key built
        // afterwards carries the new version.
        cache.incr(id + ":version", 1, 1);
    }

    @Override
    public int getSize() {
        return 0;
    }

    private String toKey(Object key) throws Exception {
        // Incrementing by 0 reads the version without changing it and creates the counter at 1 if
        // absent. For example, namespace Foo at version 3 gives keys of the form Foo:3:<md5 hex>.
        long version = cache.incr(id + ":version", 0, 1);
        return id + ":" + version + ":" + DigestUtils.md5DigestAsHex(key.toString().getBytes("UTF-8"));
    }
}
