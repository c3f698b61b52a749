/*
 * Stores search keywords newest first, with each keyword appearing once. Saving deletes any row
 * with the same keyword before inserting the new one.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.SearchInfoEntity;

import java.util.List;

/**
 * 搜索历史
 */
public class SearchInfoDao extends BaseDao {

    /**
     * 搜索历史，最近搜索的在前
     */
    public List<SearchInfoEntity> getData() {
        // true sorts identity descending, so the most recently inserted row comes first.
        Sql sql = SqlFactory.find(SearchInfoEntity.class).orderBy("identity", true);
        return getDBExecutor().executeQuery(sql);
    }

    /**
     * 保存一个关键字；同一关键字只保留一条，再次搜索时移到最前
     */
    public boolean insert(SearchInfoEntity entity) {
        Sql[] sql = new Sql[2];
        // Deleting the old row and inserting a new one gives the keyword a higher identity, which
        // moves it to the top of getData.
        sql[0] = SqlFactory.delete(SearchInfoEntity.class).where("keyword", "=", entity.keyword);
        sql[1] = SqlFactory.insert(entity);
        return getDBExecutor().execute(sql);
    }

    /**
     * 清空搜索历史
     */
    public boolean clearAll() {
        return deleteAll(SearchInfoEntity.class);
    }
}
