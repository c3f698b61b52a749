/*
 * Keeps only the current login record, saving through replaceAll so the table holds one row at
 * most.
 */
package com.belroria.unixue.dao;

import com.belroria.unixue.entity.LoginInfEntity;

/**
 * 登录信息表，只保存当前登录的一条记录（findFirst 读取，退出登录时 deleteAll）
 */
public class LoginInfoDao extends BaseDao {

    /**
     * 保存登录信息：替换原有的记录，表中始终只有这一条
     */
    public boolean updateOrInsert(LoginInfEntity bean) {
        return replaceAll(bean);
    }
}
