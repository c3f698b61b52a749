/*
 * Requests one page of messages with the GET parameters type, page and size, and turns
 * data.messages in the reply into a list of MessageEntity through Gson.
 */
package com.belroria.unixue.net;

import com.belroria.unixue.entity.MessageEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.JsonUtil;
import com.belroria.unixue.util.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgListProtocol extends AsyncHeaderBaseProtocol{
	int page;
	int size;
	int type;
	
	public MsgListProtocol(int type, int page,int size) {
		super();
		this.type = type;
		this.page = page;
		this.size = size;
	}

	/**
	 * Leaves type at 0, so whether type is sent depends on how CheckUtil.isEmpty treats 0.
	 */
	public MsgListProtocol(int page,int size) {
		super();
		this.page = page;
		this.size = size;
	}

	@Override
	protected String getUrl() {
		return UrlConstant.MSG_LIST;
	}

	@Override
	protected AjaxParams getAjaxParams() throws Exception {
		AjaxParams ap=new AjaxParams();
		// Example: page 2 and size 20 are sent as the strings 2 and 20; the query also goes into
		// the cache key, so each page is cached separately.
		if(!CheckUtil.isEmpty(type)){
			ap.put("type", ""+type);
		}
		ap.put("page", ""+page);
		ap.put("size", ""+size);
		return ap;
	}

	@Override
	protected JSONObject getParams() throws Exception {
		return null;
	}

	@Override
	protected Object handleJSON(JSONObject js) throws Exception {
		// The callback gets the messages of data.messages, or null when there are none.
		if(js!=null)
		LogUtil.d("MSG_result",js.toString());
		JSONObject data = js == null ? null : js.optJSONObject("data");
		JSONArray array = data == null ? null : data.optJSONArray("messages");
		return array == null ? null : JsonUtil.json2List(array.toString(), new TypeToken<List<MessageEntity>>() {
		});
	}

	@Override
	protected void handleFailure(Throwable t, int errorNo, String strMsg) {
	}
}
