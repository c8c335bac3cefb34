/*
 * Keeps one DaoController per entity class in a synchronized static map, building each lazily on
 * first request or taking one the caller registers. close nulls every cached value but keeps the
 * keys, so the next getDaoController for a class builds a fresh controller.
 */
package com.zenvafen.acandroid.lib.db;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * DaoController 的缓存类，各实体类需要使用数据库时通过此类获取DaoController
 */

public final class DaoControllerCache {

    private static Map<Class<?>, DaoController<?>> daoControllerCache = Collections.synchronizedMap(new HashMap<>());

    private DaoControllerCache() {
    }

    /**
     * 当使用自定义的DaoController时，添加到缓存
     * @param clazz 实体类
     * @param dao 自定义的DaoController
     * @param <T> 实体类
     */
    public static <T> void registerCustomDaoController(Class<T> clazz, DaoController<T> dao) {
        // Replaces any controller already cached for the class, without taking the class lock.
        daoControllerCache.put(clazz, dao);
    }

    /**
     * 获取实体类所对应的DaoController
     * @param clz 实体类
     * @param <T> 实体类
     * @return 该实体类所对应的DaoController
     */
    @SuppressWarnings("unchecked")
    public static <T> DaoController<T> getDaoController(Class<T> clz) {
        if (daoControllerCache.get(clz) == null) {
            synchronized (DaoControllerCache.class) {
                // Checked again under the lock so two threads racing on a first request build only
                // one controller.
                if (daoControllerCache.get(clz) == null) {
                    try {
                        DaoController<T> dao = new DaoController<>(clz);
                        daoControllerCache.put(clz, dao);
                    }
                    catch (SQLException e) {
                        e.printStackTrace();
                        // Nothing is cached on failure, so the next call retries the creation.
                        return null;
                    }
                }
            }
        }
        return (DaoController<T>) daoControllerCache.get(clz);
    }

    /**
     * 清空缓存中的DaoController
     */
    public static void close() {
        Set<Map.Entry<Class<?>, DaoController<?>>> caches = daoControllerCache.entrySet();
        for (Map.Entry<Class<?>, DaoController<?>> cache : caches) {
            DaoController<?> value = cache.getValue();
            cache.setValue(null);
        }
    }
}
