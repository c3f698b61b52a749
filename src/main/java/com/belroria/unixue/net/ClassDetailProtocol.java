/*
 * Fetches one course by GET from UrlConstant.COURSE_INFO with the id appended to the path. It
 * turns the reply's data object into a CourseEntity, or returns null when data is missing.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CourseEntity;

import org.json.JSONObject;

public class ClassDetailProtocol extends LibJosnHeaderBaseProtocol {
    long course_id;

    public ClassDetailProtocol(long course_id) {
        this.course_id = course_id;
    }

    @Override
    protected String getUrl() {
        // The id is joined as decimal text with no separator added, so course 42 requests
        // COURSE_INFO followed directly by 42.
        return UrlConstant.COURSE_INFO + course_id;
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
        return js == null ? null : CourseEntity.fromJSON(js);
    }
}
