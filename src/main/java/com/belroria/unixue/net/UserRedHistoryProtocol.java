/*
 * Fetches one page of history records for the given id, using a GET whose URL ends in that id. It
 * sends currentPage and currentSize as query parameters and parses "data" into a
 * UserRedHistoryResultEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.UserRedHistoryResultEntity;

import org.json.JSONObject;

public class UserRedHistoryProtocol extends LibJosnHeaderBaseProtocol {
	int page;

	int size;
	String id;

	int defaultPage = 0;

	int defaultSize = 20;

	public UserRedHistoryProtocol(String id,int page, int size) {
		this.page = page;
		this.size = size;
		this.id=id;
	}

	@Override
	protected String getUrl() {
		// The id is appended as given, so a null id produces a URL ending in "null".
		return UrlConstant.GET_RED_HISTORY+id;
	}

	@Override
	protected RequestParams getParams() throws Exception {
		RequestParams ap = new RequestParams();

		// Values are sent as strings, so page 2 and size 20 give currentPage=2&currentSize=20.
		ap.put("currentPage", page+"");

		ap.put("currentSize", size+"");

		
		return ap;
	}

	@Override
	protected JSONObject getJSONParams() throws Exception {
		return null;
	}

	@Override
	protected boolean isGetMode() {
		return true;
	}

	@Override
	protected Object handleJSON(JSONObject jsonObject) throws Exception {
		JSONObject js = jsonObject.optJSONObject("data");
		return js == null ? null : UserRedHistoryResultEntity.getEntityFromJson(js);
	}

}
