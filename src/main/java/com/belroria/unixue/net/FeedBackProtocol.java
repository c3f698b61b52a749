/*
 * Posts user feedback to UrlConstant.FEED_BACK in non-GET mode through LibJosnBaseProtocol rather
 * than the header variant. All nine values come from the single constructor, and getJSONParams
 * writes only the ones that are set. handleJSON returns null, so no reply data reaches callers.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

public class FeedBackProtocol extends LibJosnBaseProtocol {
    long user_id;
    long org_id;
    long course_id;
    String title;
    String fb_type;
    String img;
    String phone;
    String content;
    long fb_time;


    public FeedBackProtocol(long user_id, long org_id, long course_id, String title, String fb_type, String img, String phone, String content, long fb_time) {
        this.user_id = user_id;
        this.org_id = org_id;
        this.course_id = course_id;
        this.title = title;
        this.fb_type = fb_type;
        this.img = img;
        this.phone = phone;
        this.content = content;
        this.fb_time = fb_time;

    }

    @Override
    protected String getUrl() {
        return UrlConstant.FEED_BACK;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // Ids count as set only when they are positive. Example: user_id 0, org_id 0 and course_id
        // 7 send only course_id 7 among the ids.
        if (user_id > 0)
            jsonObject.put("user_id", user_id);
        if (org_id > 0)
            jsonObject.put("org_id", org_id);
        if (course_id > 0)
            jsonObject.put("course_id", course_id);
        // Text fields are written only when CheckUtil.isEmpty is false for them, so absent ones
        // are omitted instead of being sent as null.
        if (!CheckUtil.isEmpty(title))
            jsonObject.put("title", title);
        if (!CheckUtil.isEmpty(fb_type))
            jsonObject.put("fb_type", fb_type);
        if (!CheckUtil.isEmpty(img))
            jsonObject.put("img", img);
        if (!CheckUtil.isEmpty(phone))
            jsonObject.put("phone", phone);
        if (!CheckUtil.isEmpty(content))
            jsonObject.put("content", content);
        // fb_time is written unconditionally, so a timestamp of 0 still goes out.
        jsonObject.put("fb_time", fb_time);
        return jsonObject;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        return null;
    }


}
