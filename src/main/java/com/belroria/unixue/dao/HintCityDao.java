/*
 * Saves one hint city by first deleting the rows whose city equals the entity's city, so the new
 * row replaces them; empty entities are ignored and errors are printed and swallowed.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.HintCityEntity;
import com.belroria.unixue.util.CheckUtil;

public class HintCityDao extends BaseDao{
	public void insertEntiy(HintCityEntity entity){
		try {
			if(!CheckUtil.isEmpty(entity)){
				getDBExecutor();
				Sql[] sql=new Sql[2];
				sql[0]=SqlFactory.delete(HintCityEntity.class).where("city", "=", entity.getCity());
				sql[1]=SqlFactory.insert(entity);
				getDBExecutor().execute(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
