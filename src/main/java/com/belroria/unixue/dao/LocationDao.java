package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.LocationEntity;

/**
 * 用户选择的城市，只保存最近一次的一条记录（findFirst 读取）
 */
public class LocationDao extends BaseDao {

    /**
     * 保存选择的城市：替换原有的记录，表中始终只有这一条
     */
    public boolean updateOrInsert(LocationEntity entity) {
        if (entity == null) {
            return false;
        }
        Sql[] sql = new Sql[2];
        sql[0] = SqlFactory.deleteAll(LocationEntity.class);
        sql[1] = SqlFactory.insert(entity);
        return getDBExecutor().execute(sql);
    }
}
