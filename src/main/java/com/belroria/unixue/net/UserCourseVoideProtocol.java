/*
 * Pages through the user's courses of type DIANBO_Type. It sends data_type, page and size as GET
 * parameters to the same endpoint as UserCourseProtocol and converts the "data" array into a
 * CourseEntity list, or returns null if it is missing.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.entityenum.ClassDataTypeEnum;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点播课程 Protocol
 */
public class UserCourseVoideProtocol extends LibJosnHeaderBaseProtocol {


    int page;
    int size;

    public UserCourseVoideProtocol(int page,int size) {
        this.page = page;
        this.size = size;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.UserCourse;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams requestParams = new RequestParams();
        // data_type is what sets this request apart from UserCourseProtocol, which calls the same
        // URL without it.
        requestParams.put("data_type", ClassDataTypeEnum.DIANBO_Type.get_key());
        // page and size are sent as strings. No bounds are checked, so zero or negative values are
        // passed through.
        requestParams.put("page", ""+page);
        requestParams.put("size", ""+size);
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
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONArray js = jsonObject.optJSONArray("data");
        return js == null ? null : CourseEntity.getListFromJson(js);
    }
}
