/*
 * Fetches one teacher's details with a GET request whose URL ends in the teacher id, and builds a
 * TeacherEntity from the response's "data" object, or returns null when that object is absent.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.TeacherEntity;

import org.json.JSONObject;

/**
 * 获取教师详细详情 Protocol
 */
public class TeacherDetailProtocol extends LibJosnBaseProtocol {
    long teacher_id;

    public TeacherDetailProtocol(long teacher_id) {
        this.teacher_id = teacher_id;
    }

    @Override
    protected String getUrl() {
        // The prefix already ends in a slash, so an id of 42 yields .../getinfo/42 with no query
        // string.
        return UrlConstant.TEACHER_DETAIL_INFO + teacher_id;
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
        return js == null ? null : TeacherEntity.getFromJson(js);
    }
}
