package com.zenvafen.acandroid.lib.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

final class DaoFactory {
    private DaoFactory(){}

    /**
     * @param clazz 实体类
     * @param <T> 实体类
     * @return 根据实体类获取Dao
     * @throws SQLException
     */
    static <T> Dao<T, Integer> getDao(Class<T> clazz) throws SQLException {
        // Throws NullPointerException if DBHelperController.init has not run yet.
        return DBHelperController.getDBHelper().getDao(clazz);
    }
}
