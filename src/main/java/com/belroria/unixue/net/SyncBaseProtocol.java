/*
 * Sends one blocking request on the calling thread and reports the result through myCallback, with
 * no cache and no cancelling. execute() posts the getParams JSON when it is non-null and otherwise
 * sends a GET, then hands the reply text to handleResult. Every failure ends in handleFailure,
 * which also calls onSuccess, but with false.
 */
package com.belroria.unixue.net;

import com.belroria.unixue.entity.BaseEntity;
import com.belroria.unixue.util.LogUtil;

import java.util.Iterator;

import net.tsz.afinal.http.AjaxParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncBaseProtocol extends BaseProtocol {

	public SyncBaseProtocol() {
		super();
	}

	public void execute(CallBack myCallback) {
		this.myCallback = myCallback;
		execute();
	}

	protected abstract String getUrl() ;//访问接口地址

	protected abstract AjaxParams getAjaxParams() throws Exception;//ajax 请求参数 组装方式 get

	/**
	 * 请求的头部信息
	 * 
	 * @return 默认返回空
	 */
	public Header[] getHeader(){
		// Null means the request carries no headers of its own.
		return null;
	}
	
	// 若是post配置
	protected abstract JSONObject getParams() throws JSONException;//post请求参数 以(Json)格式封装
 

	private HttpEntity getEntity() throws JSONException {
		JSONObject js = getParams();
		if (js != null) {
			return new ByteArrayEntity(js.toString().getBytes());
		}
		return null;
	}

	@Override
	protected void execute() {
		try {
			Object t = null;
			JSONObject js = getParams();
			if (js != null) {//post
				// For a POST, getParams runs twice, here and inside getEntity, so it has to build
				// the same body both times.
				t = getFinalHttp().postSync(getUrl(), getHeader(), getEntity(), contentType);
			} else {//get
				 
				t = getFinalHttp().getSync(getUrl(), getHeader(), getAjaxParams());
			}
			// The cast expects the client to return the reply body as a String.
			handleResult((String) t);
		} catch (Exception e) {
			LogUtil.e(getClass().getSimpleName(), "Action failed: "
					+ e.getMessage(), e);
			handleFailure(e, e.hashCode(), e.getMessage());
		}
	}

	@Override
	public void handleResult(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Example: {code:200,data:{...}} makes isSuccess true and gives the entity from
			// handleJSON; without a code key the -1 default makes it false, and a missing msg
			// becomes an empty string.
			code = jsonObject.optInt("code", DEFAULT_CODE);
			msg = jsonObject.optString("msg");
			BaseEntity be = null;
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {
				String name = it.next();
				if (name.equals("data")) {//response 为 data 的key 值
					// "data" has to be an object; any other value leaves the entity null.
					JSONObject js = jsonObject.optJSONObject("data");
					if (js != null) {
						be = handleJSON(js);
					}
					break;
				}
			}
			if (myCallback != null) {
				myCallback.onSuccess(isSuccess(), getMsg(), be);
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
			handleFailure(e, e.hashCode(), e.getMessage());
		}
	}

	@Override
	protected abstract BaseEntity handleJSON(JSONObject js);

	@Override
	protected void handleFailure(Throwable t, int errorNo, String strMsg) {
		// A failed request reaches the callback as unsuccessful, with no entity.
		if (myCallback != null) {
			myCallback.onSuccess(false, strMsg, null);
		}
	}
}
