/*
 * Fetches one user's profile: the id goes into a JSON body, and handleJSON parses data into a User
 * and writes it through UserDao.insert before returning it.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.entity.User;

import org.json.JSONObject;

public class GetUserInfoProtocol extends LibJosnHeaderBaseProtocol {
	long userid;

	public GetUserInfoProtocol(long userid) {
		super();
		this.userid = userid;
	}

	@Override
	protected String getUrl() {
		return UrlConstant.USERINFO;
	}

	@Override
	protected RequestParams getParams() throws Exception {
		return null;
	}

	@Override
	protected JSONObject getJSONParams() throws Exception {

		JSONObject jo = new JSONObject();
		jo.put("id", userid);
		return jo;
	}

	@Override
	protected boolean isGetMode() {
		return false;
	}

	@Override
	protected Object handleJSON(JSONObject jsonObject) throws Exception {
		JSONObject js = jsonObject.optJSONObject("data");
		User user;
		if (js == null) {
			user = null;
		} else {
			user = User.getEntityFromJson(js);
			// The database write is a side effect of parsing; if insert throws, handleJSON throws
			// and no user is returned.
			UserDao userDao = new UserDao();
			userDao.insert(user);
		}
		return user;
	}
}
