/*
 * Fetches a course's section outline with a GET to the section endpoint plus "/" and the course
 * id, then builds a TeachingProgramEntity from the response's "data" object, yielding null when
 * that object is absent.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.TeachingProgramEntity;

import org.json.JSONObject;

public class TeachingProgramProtocol extends LibJosnHeaderBaseProtocol {
	long course_id;

	public TeachingProgramProtocol(long course_id) {
		this.course_id = course_id;
	}

	/**
	 * 获取教学大纲列表
	 */
	@Override
	protected String getUrl() {
		// For a course id of 7, this gives .../api/courses/section/7.
		return UrlConstant.COURSE_SECTION + "/" + course_id;
	}

	@Override
	protected RequestParams getParams() throws Exception {

		return null;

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
		return js == null ? null : TeachingProgramEntity.fromJSON(js);
	}

}
