package com.belroria.unixue.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

public class UploadProtocol extends LibJosnBaseProtocol {
	long userid;
	String path = "";
	String filename = "";
	File imagFile;

	public UploadProtocol(long userid, File imagFile) {
		this.userid = userid;
		this.imagFile = imagFile;
		// For example, user 5 gives the folder eduapp/android/5/.
		path = "eduapp/android/" + userid + "/";
		contentType = "application/octet-stream";
	}
	public UploadProtocol(File imagFile) {
		this.imagFile = imagFile;
		path =  "eduapp/android/";
		contentType = "application/octet-stream";
	}

	@Override
	protected String getUrl() {
		// Both values are URL-encoded, so slashes in the folder become %2F. UPLOAD already ends in
		// "?", so the pairs are appended directly.
		String paramstr = "path=" + URLEncoder.encode(path) + "&filename=" + URLEncoder.encode(filename);
		return UrlConstant.UPLOAD + paramstr;
	}

	@Override
	protected RequestParams getParams() throws Exception {
		RequestParams params = new RequestParams();
		params.put("userfile", imagFile);
		return params;
	}

	@Override
	protected JSONObject getJSONParams() throws Exception {

		return null;
	}

	@Override
	protected boolean isGetMode() {
		return false;
	}

	@Override
	protected void execute() {
		try {
			// A cancelled protocol sends nothing and fires no callbacks.
			if (!isCancel) {
				if (!CheckUtil.isEmpty(myCallback)) {
					myCallback.onStart();
				}
				AsyncHttpClient asyncHttpClient = getAsyncHttpClient();
				if (CheckUtil.isEmpty(getParams())) {
					LogUtil.d("---protocol---", "post方式" + "--》url;" + getUrl() + "   -->getParams():无参");
				} else {
					LogUtil.d("---protocol---", "post方式" + "--》url;" + getUrl() + "   -->getParams():" + getParams().toString());
				}
				requestHandle = asyncHttpClient.post(context, getUrl(), getParams(), jsonHttpResponseHandler);
			}
		} catch (Exception e) {
			// Any exception, including one thrown by getParams or getUrl, reaches the callback as
			// code -1000 with no headers or body.
			LogUtil.e("---protocol---", "Action failed: " + e.getMessage(), e);
			if (!CheckUtil.isEmpty(myCallback)) {
				myCallback.onFailure(-1000, null, null);
			}
		}
	}

	@Override
	protected Object handleJSON(JSONObject js) throws Exception {
		String resultpath = js.optString("info");
		return "http://" + resultpath;
	}

}
