/*
 * Reads course categories from the local table with SqlFactory queries. The three methods query by
 * level, by category id and by parent id, and the list queries sort ascending by identity so that
 * insertion order is kept.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.entityenum.CategroyTypeEnum;

import java.util.List;

/**
 * 课程分类：一级和二级分类都是单独的行，type 区分级别，二级的 parent_id 指向一级的 cat_id
 */
public class CategroyDao extends BaseDao {

    /**
     * 某一级的分类，按服务器返回的顺序；CategroyTypeAll 返回全部
     */
    public List<CategroyEntity> getCategroyByType(CategroyTypeEnum type) {
        Sql sql = SqlFactory.find(CategroyEntity.class);
        // CategroyTypeAll adds no filter, so both levels come back mixed, still in identity order.
        if (type != CategroyTypeEnum.CategroyTypeAll) {
            sql.where("type", "=", type.value());
        }
        // false sorts ascending, the opposite of SearchInfoDao's newest-first order.
        sql.orderBy("identity", false);
        return getDBExecutor().executeQuery(sql);
    }

    /**
     * 按分类ID查找，没有时返回 null
     */
    public CategroyEntity getCategroyByCatID(long cat_id) {
        Sql sql = SqlFactory.find(CategroyEntity.class).where("cat_id", "=", cat_id);
        // Only the first match is returned if several rows share a cat_id.
        return getDBExecutor().executeQueryGetFirst(sql);
    }

    /**
     * 某个一级分类下的二级分类，按服务器返回的顺序
     */
    public List<CategroyEntity> getCategroyByParentID(long parentid) {
        // Both conditions are needed: the type filter keeps out first-level rows whose parent_id
        // happens to equal parentid.
        Sql sql = SqlFactory.find(CategroyEntity.class)
                .where("type", "=", CategroyTypeEnum.CategroyTypeSecond.value())
                .and("parent_id", "=", parentid)
                .orderBy("identity", false);
        return getDBExecutor().executeQuery(sql);
    }
}
