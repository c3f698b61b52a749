/*
 * Sends a User's edited profile as a JSON POST body and returns the User built from the reply's
 * "data" object, or null when that object is absent.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.User;

import org.json.JSONObject;

/**
 * 更新用户资料 Protocol
 */
public class UpdateInfoProtocol extends LibJosnHeaderBaseProtocol {
	User user;

	public UpdateInfoProtocol(
			User user) {
		this.user = user;
	}

	@Override
	protected String getUrl() {
		return UrlConstant.UPDATE_INFO;
	}

	@Override
	protected RequestParams getParams() throws Exception {

		return null;

	}
	
	@Override
	protected JSONObject getJSONParams() throws Exception {
		JSONObject js=new JSONObject();
		// The id is re-parsed as an int, so an id outside the int range throws
		// NumberFormatException here and nothing is sent.
		js.put("id", Integer.parseInt(String.valueOf(user.id)));
		js.put("nickname", user.nick);
		js.put("icon", user.icon);
		js.put("realName", user.name);
		// Concatenating with an empty string sends gender as its text form, so a value of 1 is
		// sent as "1".
		js.put("gender", ""+user.gender);
		js.put("address", user.address);
		return js;
	}

	@Override
	protected boolean isGetMode() {
		return false;
	}

	@Override
	protected Object handleJSON(JSONObject jsonObject) throws Exception {
		JSONObject js = jsonObject.optJSONObject("data");
		return js == null ? null : User.getEntityFromJson(js);
	}

}
