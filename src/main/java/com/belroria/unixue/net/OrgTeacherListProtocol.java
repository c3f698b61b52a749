/*
 * Lists one organization's teachers with a GET request to ORGLISTCOURSE plus the id plus
 * "/teachers". It sends org_id, page and size as query parameters and maps the data array of the
 * reply to a list of TeacherEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.TeacherEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgTeacherListProtocol extends LibJosnBaseProtocol{
    long org_id;
    int page;
    int size;

    public OrgTeacherListProtocol(long org_id, int page, int size) {
        this.org_id = org_id;
        this.page = page;
        this.size = size;
    }

    @Override
    protected String getUrl() {
        // Uses the same base path as the course list. For example, org_id 7 gives ORGLISTCOURSE
        // followed by "7/teachers".
        return UrlConstant.ORGLISTCOURSE+new Long(org_id).toString()+"/teachers";
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();

        // org_id is sent both in the path and as a query parameter.
        ap.put("org_id", ""+org_id);
        ap.put("page", ""+page);
        ap.put("size",""+size);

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
        JSONArray js2 = js.optJSONArray("data");
        // A missing data array returns null rather than an empty list.
        return js2 == null ? null : TeacherEntity.getListFromJson(js2);
    }
}
