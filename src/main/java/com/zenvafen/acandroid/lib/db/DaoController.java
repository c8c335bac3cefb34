package com.zenvafen.acandroid.lib.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 数据库操作类封装类
 * 
 * @param <T> 数据库的实体类
 */

public class DaoController<T> {

    protected Dao<T, Integer> dao;

    /**
     * This requires DBHelperController.init to have run, since DaoFactory reads its helper.
     */
    public DaoController(Class<T> clazz) throws SQLException {
        dao = DaoFactory.getDao(clazz);
    }

    public Dao<T, Integer> getDao() {
        return dao;
    }

    /**
     * 向表中添加数据
     *
     * @param t 添加的实体类
     * @return
     * @throws SQLException
     */
    public int add(T t) throws SQLException {
        // Returns -1 when there is no dao, otherwise the count returned by create.
        return dao != null ? dao.create(t) : -1;
    }

    /**
     * 向表中添加集合
     *
     * @param list 实体类集合
     * @throws Exception
     */
    public void addAll(final Collection<T> list) throws Exception {
        // The inserts run as one batch. A row that fails stops the batch and its exception is
        // passed on to the caller. Nothing happens when dao is null.
        if (dao != null) {
            dao.callBatchTasks(new Callable<Void>() {

                @Override
                public Void call() throws SQLException {
                    for (T t : list) {
                        try {
                            dao.create(t);
                        }
                        catch (SQLException e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 向表中添加数据。通过主键判断是更新还是添加
     *
     * @param t 更新或添加的实体类
     * @return
     * @throws SQLException
     */
    public Dao.CreateOrUpdateStatus createOrUpdate(T t) throws SQLException {
        // Returns null without a dao, so callers must check before reading the status.
        return dao != null ? dao.createOrUpdate(t) : null;
    }

    /**
     * 删除数据实体类在数据库的记录
     *
     * @param t 要删除的实体类
     * @return
     * @throws SQLException
     */
    public int delete(T t) throws SQLException {
        return dao != null ? dao.delete(t) : -1;
    }

    /**
     * 删除数据集在数据库的记录
     *
     * @param collection 要删除的集合
     * @return
     * @throws SQLException
     */
    public int delete(Collection<T> collection) throws SQLException {
        return dao != null ? dao.delete(collection) : -1;
    }

    /**
     * 删除表中所有数据
     *
     * @return
     * @throws SQLException
     */
    public int deleteAll() throws SQLException {
        // This loads every row into memory and then deletes them by id, so the cost grows with the
        // table.
        return dao != null ? dao.delete(queryAll()) : -1;
    }

    /**
     * 通过id删除数据库记录
     *
     * @param id 要删除的id
     * @return
     * @throws SQLException
     */
    public int deleteById(int id) throws SQLException {
        return dao != null ? dao.deleteById(id) : -1;
    }

    /**
     * 通过id更新数据
     *
     * @param t 要更新的实体类
     * @return
     * @throws SQLException
     */
    public int update(T t) throws SQLException {
        return dao != null ? dao.update(t) : -1;

    }

    /**
     * 通过id获取内存对象
     *
     * @param id 要查询的id
     * @return
     * @throws SQLException
     */
    public T queryById(int id) throws SQLException {
        // Returns null either when no row has this id or when dao is null.
        return dao != null ? dao.queryForId(id) : null;
    }

    /**
     * 查询所有的数据表记录
     *
     * @throws SQLException
     */
    public List<T> queryAll() throws SQLException {
        // Returns null when dao is null, unlike queryByMapOrderBy, which returns an empty list.
        return dao != null ? dao.queryForAll() : null;
    }

    /**
     * 按照某个字段查询
     *
     * @return
     * @throws SQLException
     */
    public List<T> queryByField(String key, Object value) throws SQLException {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(key, value);
        return queryByMapOrderBy(paramMap, "", false);
    }

    /**
     * 按照某个字段查询，排序并限制条数
     *
     * @return
     * @throws SQLException
     */
    public List<T> queryByFieldOrderBy(String key, Object value, String orderKey, boolean isOrderByAsc, long num) throws SQLException {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(key, value);
        return queryByMapOrderBy(paramMap, orderKey, isOrderByAsc, num);
    }

    /**
     * 按照某个字段查询并排序
     *
     * @return
     * @throws SQLException
     */
    public List<T> queryByFieldOrderBy(String key, Object value, String orderKey, boolean isOrderByAsc) throws SQLException {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(key, value);
        return queryByMapOrderBy(paramMap, orderKey, isOrderByAsc);
    }

    /**
     * 把查询条件封装成Map 再查询返回记录
     *
     * @param paramsMap 需要查找的组装Map key：要查找的字段 value：字段对应的值
     * @return 查询到的记录。
     * @throws SQLException
     */
    public List<T> queryByMap(Map<String, Object> paramsMap) throws SQLException {
        return queryByMapOrderBy(paramsMap, "", false);
    }

    /**
     * 查询所有记录并排序
     * @return 查询到的记录。
     * @throws SQLException
     */
    public List<T> queryAllOrderBy(String orderKey, boolean isOrderByAsc) throws SQLException {
        return queryByMapOrderBy(null, orderKey, isOrderByAsc);
    }

    /**
     * 获取数据 带条件，排序，条数限制（num 不大于 0 时不限制）
     *
     * @return
     * @throws SQLException
     */
    public List<T> queryByMapOrderBy(Map<String, Object> paramsMap, String orderKey, boolean isOrderByAsc, long num) throws SQLException {
        // Conditions are joined with AND, so map order does not matter: {name=a, age=3} gives name
        // = ? AND age = ?. A num of 0 or less means no limit, and a null or empty orderKey means
        // no ordering.
        List<T> modelList;
        if (dao != null) {
            QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
            if (num > 0) {
                queryBuilder.limit(num);
            }

            if (orderKey != null && !orderKey.equals("")) {
                queryBuilder.orderBy(orderKey, isOrderByAsc);
            }

            if (paramsMap == null || paramsMap.size() == 0) {

                modelList = queryBuilder.query();
            }
            else {
                Where<T, Integer> where = queryBuilder.where();
                boolean isFirst = true;
                // Only the first entry skips and(), so the clause never starts with AND.
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    if (isFirst) {
                        where.eq(entry.getKey(), entry.getValue());
                        isFirst = false;
                        continue;
                    }
                    where.and().eq(entry.getKey(), entry.getValue());
                }
                modelList = where.query();
            }
        }
        else {
            modelList = new ArrayList<>();
        }
        return modelList;
    }

    /**
     * 获取数据 带条件，排序
     *
     * @return
     * @throws SQLException
     */
    public List<T> queryByMapOrderBy(Map<String, Object> paramsMap, String orderKey, boolean isOrderByAsc) throws SQLException {
        // Passing -1 disables the limit.
        return queryByMapOrderBy(paramsMap, orderKey, isOrderByAsc, -1);
    }

    /**
     * 获取最多 num 条数据
     *
     * @param num
     * @return
     * @throws SQLException
     */
    public List<T> queryAllLimit(long num) throws SQLException {
        // Unlike queryByMapOrderBy, num is passed through even when it is 0 or negative. Returns
        // null without a dao.
        if (dao != null) {
            QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.limit(num);
            return queryBuilder.query();
        }
        return null;
    }

    /**
     * 按条件删除数据表记录
     * @param paramsMap 组装的Map key：要查找的字段 value：字段对应的值
     * @return 操作的结果个数。
     * @throws SQLException
     */
    public int deleteByMap(Map<String, Object> paramsMap) throws SQLException {
        // A null or empty map deletes every row in the table. Returns -1 without a dao, otherwise
        // the number of rows deleted.
        if (dao != null) {
            DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
            if (paramsMap == null || paramsMap.size() == 0) {
                return deleteBuilder.delete();
            }
            else {
                Where<T, Integer> where = deleteBuilder.where();
                boolean isFirst = true;
                for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                    if (isFirst) {
                        where.eq(entry.getKey(), entry.getValue());
                        isFirst = false;
                        continue;
                    }
                    where.and().eq(entry.getKey(), entry.getValue());
                }
                // The where built above is attached to deleteBuilder, so this delete applies it.
                return deleteBuilder.delete();
            }
        }
        else {
            return -1;
        }
    }
}
