package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.LoginInfEntity;

/**
 * 登录信息表，只保存当前登录的一条记录（findFirst 读取，退出登录时 deleteAll）
 */
public class LoginInfoDao extends BaseDao {

    /**
     * 保存登录信息：替换原有的记录，表中始终只有这一条
     */
    public boolean updateOrInsert(LoginInfEntity bean) {
        if (bean == null) {
            return false;
        }
        Sql[] sql = new Sql[2];
        sql[0] = SqlFactory.deleteAll(LoginInfEntity.class);
        sql[1] = SqlFactory.insert(bean);
        return getDBExecutor().execute(sql);
    }
}
