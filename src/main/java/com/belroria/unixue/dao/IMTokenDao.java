/*
 * Keeps one IM token row per user. Saving deletes the rows for that user id and inserts the new
 * one in a single batch, and reads look the row up by user id.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.IMTokenEntity;

/**
 * 即时通讯 token，每个用户一条
 */
public class IMTokenDao extends BaseDao {

    /**
     * 保存 token：替换该用户原先的 token
     */
    public boolean save(IMTokenEntity entity) {
        // A null entity returns false before any statement runs.
        if (entity == null) {
            return false;
        }
        Sql[] sql = new Sql[2];
        // Only this user's rows are deleted, so tokens stored for other users stay.
        sql[0] = SqlFactory.delete(IMTokenEntity.class).where("user_id", "=", entity.getUser_id());
        sql[1] = SqlFactory.insert(entity);
        return getDBExecutor().execute(sql);
    }

    /**
     * 该用户保存的 token，没有时返回 null
     */
    public IMTokenEntity getIMTokenEntityByUserId(long userId) {
        Sql sql = SqlFactory.find(IMTokenEntity.class).where("user_id", "=", userId);
        // Returns the first match, or null when the user has none.
        return getDBExecutor().executeQueryGetFirst(sql);
    }
}
