/*
 * Requests the collected courses from UrlConstant.COLLECT_COURSE in GET mode with no parameters.
 * It hands the reply's data array to CourseEntity.getListFromJson.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CourseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectCourseListProtocol extends LibJosnHeaderBaseProtocol {

    @Override
    protected String getUrl() {
        return UrlConstant.COLLECT_COURSE;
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
    protected Object handleJSON(JSONObject js) throws Exception {
        // optJSONArray gives null when data is missing, and that null is passed on to
        // getListFromJson unchecked.
        JSONArray ja = js.optJSONArray("data");
        return CourseEntity.getListFromJson(ja);
    }
}
