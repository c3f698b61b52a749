/*
 * Stores one profile row per user id. Saving deletes any row with that id and inserts the given
 * user as a fresh record, and reads look it up by id.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.User;

/**
 * 用户资料，每个用户 id 一条
 */
public class UserDao extends BaseDao {

    /**
     * 保存用户资料：同一 id 的旧资料被替换
     */
    public boolean insert(User user) {
        if (user == null) {
            return false;
        }
        Sql[] sql = new Sql[2];
        // Only rows with this user's id are removed. Other users' profiles stay.
        sql[0] = SqlFactory.delete(User.class).where("id", "=", user.getId());
        // 作为新记录插入
        user.setIdentity(0);
        sql[1] = SqlFactory.insert(user);
        return getDBExecutor().execute(sql);
    }

    /**
     * 按用户 id 查找，没有时返回 null
     */
    public User getUserByUserId(long userId) {
        Sql sql = SqlFactory.find(User.class).where("id", "=", userId);
        // Returns the first matching row, or null when there is none.
        return getDBExecutor().executeQueryGetFirst(sql);
    }
}
