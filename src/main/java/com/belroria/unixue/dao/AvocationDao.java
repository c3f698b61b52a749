/*
 * Stores the user's chosen interest subjects, replacing the whole saved set on each save. Reads
 * return every saved row through BaseDao.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.AvocationEntity;

import java.util.List;

/**
 * 用户选择的兴趣科目
 */
public class AvocationDao extends BaseDao {

    /**
     * 保存兴趣：删除原先的，插入新的
     */
    public boolean insertList(List<AvocationEntity> list) {
        if (list == null) {
            return false;
        }
        // One slot more than the list, because slot 0 holds the delete. Example: 3 interests give
        // 4 statements. An empty list gives just the delete, which clears the table.
        Sql[] allSql = new Sql[list.size() + 1];
        allSql[0] = SqlFactory.deleteAll(AvocationEntity.class);
        for (int i = 0; i < list.size(); i++) {
            AvocationEntity entity = list.get(i);
            // 作为新记录插入
            entity.setIdentity(0);
            allSql[i + 1] = SqlFactory.insert(entity);
        }
        // The delete and inserts run as one batch, and its boolean result is returned.
        return getDBExecutor().execute(allSql);
    }

    /**
     * 全部兴趣，按保存顺序
     */
    public List<AvocationEntity> findAll() {
        return findAll(AvocationEntity.class);
    }
}
