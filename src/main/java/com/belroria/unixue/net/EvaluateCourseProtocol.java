/*
 * Posts a course review to UrlConstant.EVALUATE_COURSE as a JSON body. The text, the three ratings
 * and the order id are each added only when CheckUtil.isEmpty is false for them. The reply is
 * discarded, as handleJSON returns null.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

public class EvaluateCourseProtocol extends LibJosnHeaderBaseProtocol {
    int parent_user_id;
    String parent_id;
    long course_id;
    String content;
    double course_rate;
    double teacher_rate;
    double service_rate;
    String order_id;

    public EvaluateCourseProtocol(
            long course_id,
            String content,
            double course_rate,
            double teacher_rate,
            double service_rate,
            String order_id) {
        this.course_id = course_id;
        this.content = content;
        this.course_rate = course_rate;
        this.teacher_rate = teacher_rate;
        this.service_rate = service_rate;
        this.order_id = order_id;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.EVALUATE_COURSE;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        // course_id goes in unconditionally, so an id of 0 is still sent.
        JSONObject jo = new JSONObject();
        jo.put("course_id", course_id);
        if (!CheckUtil.isEmpty(content)) jo.put("content", content);
        // Each rating is boxed into a Double so that CheckUtil.isEmpty can judge it. Whether a 0.0
        // rating counts as empty is decided there, not in this class.
        if (!CheckUtil.isEmpty(Double.valueOf(course_rate))) jo.put("course_rate", course_rate);
        if (!CheckUtil.isEmpty(Double.valueOf(teacher_rate))) jo.put("teacher_rate", teacher_rate);
        if (!CheckUtil.isEmpty(Double.valueOf(service_rate))) jo.put("service_rate", service_rate);
        if (!CheckUtil.isEmpty(order_id)) jo.put("order_id", order_id);
        return jo;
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
