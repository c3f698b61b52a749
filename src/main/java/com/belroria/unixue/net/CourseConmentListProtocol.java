/*
 * Pages through one course's comments, with the course id appended to UrlConstant.COMMENT.
 * getParams sends optional since and until bounds plus a size. handleJSON logs the raw reply and
 * parses its data array into CommentEntity objects.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CommentEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseConmentListProtocol extends LibJosnHeaderBaseProtocol {
    long course_id;
    long since;
    long until;
    int size;

    public CourseConmentListProtocol(long course_id, long since, long until, int size) {
        this.course_id = course_id;
        this.since = since;
        this.until = until;
        this.size = size;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.COMMENT + new Long(course_id).toString();
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        // A bound of zero or less is left out. Example: since 0, until 1500, size 10 sends only
        // until=1500 and size=10. size is always sent, even when it is 0.
        if (since > 0)
            ap.put("since", "" + since);
        if (until > 0)
            ap.put("until", "" + until);
        ap.put("size", "" + size);
        return ap;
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
        List<CommentEntity> list = null;
        // The result stays null when CheckUtil.isEmpty rejects the reply object.
        if (!CheckUtil.isEmpty(js)) {
            LogUtil.d("getComment_list", js.toString());
            JSONArray ja = js.optJSONArray("data");
            list = CommentEntity.getListFromJson(ja);
        }
        return list;
    }
}
