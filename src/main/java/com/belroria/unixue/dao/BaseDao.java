/*
 * Base for the Dao classes. Every read and write goes through the shared DBExecutor held in
 * Deeper. Subclasses build Sql statements with SqlFactory and run them through getDBExecutor, or
 * call the generic helpers here with an entity class.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.DBExecutor;
import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.deeper.Deeper;

import java.util.List;

/**
 * 所有 Dao 的父类：通过 Deeper 启动时建立的 DBExecutor 读写本地数据库，
 * 每个实体类一张表（表名取实体的 @Table）
 */
public class BaseDao {

    /**
     * Deeper.initDB() 之后才有值
     */
    public DBExecutor getDBExecutor() {
        // The executor is shared by every Dao. Calls made before it is set fail when used.
        return Deeper.dbExecutor;
    }

    /**
     * 表中第一条记录，没有时返回 null
     */
    public <T> T findFirst(Class<T> clazz) {
        return getDBExecutor().findFirst(clazz);
    }

    /**
     * 表中全部记录，按插入顺序
     */
    public <T> List<T> findAll(Class<T> clazz) {
        return getDBExecutor().findAll(clazz);
    }

    /**
     * 插入一条记录，实体的 identity 取新记录的主键
     */
    public boolean insert(Object entity) {
        return getDBExecutor().insert(entity);
    }

    /**
     * 在一个事务里插入全部记录
     */
    public boolean insertAll(List<?> list) {
        return getDBExecutor().insertAll(list);
    }

    /**
     * 清空该实体的表
     */
    public boolean deleteAll(Class<?> clazz) {
        return getDBExecutor().deleteAll(clazz);
    }

    /**
     * 用这一条记录替换表中原有的全部记录（一个事务里先清空再插入），表中始终只有这一条
     */
    public boolean replaceAll(Object entity) {
        if (entity == null) {
            return false;
        }
        // The delete for the entity's class and the insert are passed together to one execute
        // call. A null entity returns false without touching the table.
        return getDBExecutor().execute(new Sql[]{SqlFactory.deleteAll(entity.getClass()), SqlFactory.insert(entity)});
    }
}
