/*
 * Lists the user's courses with a GET to the user-course endpoint, optionally filtered by
 * cur_time, and converts the response's "data" array into a UserCourseEntity list, or returns null
 * when it is missing.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.UserCourseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人课程 Protocol
 */
public class UserCourseProtocol extends LibJosnHeaderBaseProtocol {

    long cur_time;


    /**
     * This leaves cur_time at 0, which getParams treats as no filter.
     */
    public UserCourseProtocol() {
    }

    public UserCourseProtocol(long cur_time) {
        this.cur_time = cur_time;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.UserCourse;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams requestParams = new RequestParams();
        // If cur_time is zero or negative, the parameter is omitted, but the request still gets an
        // empty params object.
        if(cur_time>0) {
            requestParams.put("cur_time", cur_time);
        }
        return requestParams;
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
    protected Object handleJSON(JSONObject js) throws Exception {
        JSONArray jsonArray = js.optJSONArray("data");
        return jsonArray == null ? null : UserCourseEntity.getListFromJson(jsonArray);
    }
}
