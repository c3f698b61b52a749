/*
 * Logging out removes every stored login-info row from the local database in one delete.
 */
package com.belroria.unixue.dao;

import com.shizhefei.db.sql.Sql;
import com.shizhefei.db.sql.SqlFactory;
import com.belroria.unixue.entity.LoginInfEntity;

public class LogoutDao extends BaseDao{
	
	
	public void logout(){
		Sql deleteLogininfo=SqlFactory.deleteAll(LoginInfEntity.class);
		getDBExecutor().execute(deleteLogininfo);
	}

}
