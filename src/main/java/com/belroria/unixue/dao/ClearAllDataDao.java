/*
 * Empties the tables that hold data valid only for one run, as one batch of delete-all statements
 * over a fixed class list. Tables left out of the list keep their rows across launches.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.ClassRedsEntity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.CourseStateEntity;
import com.belroria.unixue.entity.HintCityEntity;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.ParentsCommentsEntity;
import com.belroria.unixue.entity.ProgramEntity;
import com.belroria.unixue.entity.RedsEntity;
import com.belroria.unixue.entity.TeacherEntity;
import com.belroria.unixue.entity.TeachingProgramEntity;
import com.belroria.unixue.entity.ViewControlEntity;

/**
 * 每次启动时（Deeper.initDB）清除只在本次运行中有效的数据：
 * 已提示过切换的定位城市（每次启动对不同的定位城市重新提示一次），
 * 以及从服务器取来的课程、机构、订单、红包等内容缓存（启动后重新获取）。
 * 登录信息、用户、选择的城市、兴趣、搜索历史、IM token、配置、科目分类和年龄段保留：
 * 科目分类和年龄段在取不到新数据时继续使用上次保存的。
 */
public class ClearAllDataDao extends BaseDao {

    /**
     * Only the tables named here are cleared. A new per-run table has to be added to this list, or
     * its rows carry over into the next launch.
     */
    private static final Class<?>[] SESSION_TABLES = {
            HintCityEntity.class,
            CourseEntity.class,
            OrganizationEntity.class,
            TeacherEntity.class,
            ProgramEntity.class,
            TeachingProgramEntity.class,
            ParentsCommentsEntity.class,
            CourseStateEntity.class,
            OrderEntity.class,
            RedsEntity.class,
            ClassRedsEntity.class,
            ViewControlEntity.class,
    };

    public boolean clearAllData() {
        // One delete per table, so 12 statements for the 12 classes listed.
        Sql[] sql = new Sql[SESSION_TABLES.length];
        for (int i = 0; i < SESSION_TABLES.length; i++) {
            sql[i] = SqlFactory.deleteAll(SESSION_TABLES[i]);
        }
        // The whole batch goes through a single execute, and its result is returned to the caller.
        return getDBExecutor().execute(sql);
    }
}
