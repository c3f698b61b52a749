/*
 * Requests one course section by posting its id as a JSON body to the section endpoint, then
 * parses the response's "data" object into an ESDKVideoEntity, or returns null if it is absent.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.ESDKVideoEntity;

import org.json.JSONObject;

public class TeachingProgramDetailProtocol extends LibJosnHeaderBaseProtocol {
	long id;

	public TeachingProgramDetailProtocol(long id) {
		this.id = id;
	}

	@Override
	protected String getUrl() {
		// TeachingProgramProtocol uses the same base address with the course id in the path. Here
		// the id travels in the JSON body instead.
		return UrlConstant.COURSE_SECTION;
	}

	@Override
	protected RequestParams getParams() throws Exception {
		return null;
	}
	
	@Override
	protected JSONObject getJSONParams() throws Exception {
		JSONObject jsonObject=new JSONObject();
		jsonObject.put("section_id", id);
		return jsonObject;
	}

	@Override
	protected boolean isGetMode() {
		return false;
	}

	@Override
	protected Object handleJSON(JSONObject jsonObject) throws Exception {
		JSONObject js = jsonObject.optJSONObject("data");
		return js == null ? null : ESDKVideoEntity.fromJSON(js);
	}


}
