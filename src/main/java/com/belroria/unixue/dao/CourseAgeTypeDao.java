/*
 * Stores the age-type list in the local database, replacing whatever was there, and reads it back
 * sorted by its identity column.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.CourseAgeTypeEntity;
import com.belroria.unixue.util.CheckUtil;

import java.util.List;

public class CourseAgeTypeDao extends BaseDao{
	
	 
	/**
	 * 删除原先的插入新的
	 */
	public void insertList(List<CourseAgeTypeEntity> list) 
	{
		// An empty or null list changes nothing, so the earlier rows survive; any database error
		// is printed and swallowed.
		try {
			if (!CheckUtil.isEmpty(list)) {
				long count = getDBExecutor().count(CourseAgeTypeEntity.class);
				if(count<=0){
					getDBExecutor().insertAll(list);
				}
				else{
					// Example: 3 entities give 4 statements, the table-wide delete at index 0 and
					// the inserts at 1 to 3, all passed in one execute call.
					Sql[] allSql = new Sql[list.size() + 1];
					Sql deleteSql = SqlFactory.delete(CourseAgeTypeEntity.class);
					allSql[0] = deleteSql;
					for (int i = 0; i < list.size(); i++) {
						 Sql insertSql = SqlFactory.insert(list.get(i));
						 allSql[i+1] = insertSql;
					} 
					getDBExecutor().execute(allSql);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询年龄段
	 */
	public List<CourseAgeTypeEntity> findAll(){
		Sql sql = SqlFactory.find(CourseAgeTypeEntity.class).orderBy("identity", false);
		return getDBExecutor().executeQuery(sql);
	}
	
	
	
	
	

}
