/*
 * Sends a course id and a caller-chosen type string as a JSON body to UrlConstant.FAV_COURSE in
 * non-GET mode. getParams supplies nothing and handleJSON returns null, so callers get no parsed
 * result.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CancelCourseProtocol extends LibJosnHeaderBaseProtocol {
    long course_id;
    String type;

    public CancelCourseProtocol(long course_id, String type) {
        this.course_id = course_id;
        this.type = type;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.FAV_COURSE;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("course_id", course_id);
        // type is passed through unchecked; a null type drops the key, since org.json removes a
        // key that is put with null.
        jo.put("type", type);
        return jo;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject js) throws Exception {
        return null;
    }
}
