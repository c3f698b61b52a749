/*
 * Keeps only the most recently chosen city, saving through replaceAll so the table never holds
 * more than one row.
 */
package com.belroria.unixue.dao;

import com.belroria.unixue.entity.LocationEntity;

/**
 * 用户选择的城市，只保存最近一次的一条记录（findFirst 读取）
 */
public class LocationDao extends BaseDao {

    /**
     * 保存选择的城市：替换原有的记录，表中始终只有这一条
     */
    public boolean updateOrInsert(LocationEntity entity) {
        return replaceAll(entity);
    }
}
