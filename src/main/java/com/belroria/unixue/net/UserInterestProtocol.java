/*
 * Serves two calls on the interest endpoint. Without a category list, it GETs the available
 * interests and parses "data" into AvocationEntity items. With a list, it POSTs the chosen ids and
 * returns null.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.AvocationEntity;
import com.belroria.unixue.util.CheckUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兴趣选择
 */
public class UserInterestProtocol extends LibJosnHeaderBaseProtocol {
	List<Integer> cat_id;

	public UserInterestProtocol() {
	}

	public UserInterestProtocol(List<Integer> cat_id) {
		this.cat_id = cat_id;
	}

	@Override
	protected String getUrl() {
		return UrlConstant.INTEREST;
	}

	@Override
	protected RequestParams getParams() throws Exception {
		return null;
	}

	@Override
	protected JSONObject getJSONParams() throws Exception {
		// For example, ids 3 and 8 give the body {"cat_id":[3,8]}.
		JSONArray jsonArray = new JSONArray(cat_id);
		JSONObject jo = new JSONObject();
		jo.put("cat_id", jsonArray);
		return jo;
	}

	@Override
	protected boolean isGetMode() {
		// The mode follows CheckUtil.isEmpty(cat_id), and handleJSON tests the same condition, so
		// the two must stay in step.
		return CheckUtil.isEmpty(cat_id);
	}

	@Override
	protected Object handleJSON(JSONObject js) throws Exception {
		if (!CheckUtil.isEmpty(cat_id)) {
			return null;
		} else {
			JSONArray dataArray = js.optJSONArray("data");
			if (CheckUtil.isEmpty(dataArray)) {
				return null;
			} else {
				return AvocationEntity.getListFromJson(dataArray);
			}
		}
	}
}
