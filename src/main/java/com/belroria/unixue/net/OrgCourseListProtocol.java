/*
 * Lists the courses of one organization with a GET request to a URL built from its id. Optional
 * filters are added only when set, while page and size are always sent. The data array of the
 * reply becomes a list of CourseEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//城市中心某机构下的课程(机构详情里面的机构下的课程)
public class OrgCourseListProtocol extends LibJosnBaseProtocol{
    long org_id;
    String order;
    String coursesType;
    String no_coupon;
    int page;
    int size;

    public OrgCourseListProtocol(long org_id, String order,String coursesType,int page, int size,String no_coupon) {
        this.org_id = org_id;
        this.order = order;
        this.coursesType = coursesType;
        this.page = page;
        this.size = size;
        this.no_coupon = no_coupon;
    }

    /**
     * This shorter constructor leaves order, coursesType and no_coupon null. getParams then skips
     * all three and sends only page and size.
     */
    public OrgCourseListProtocol(long org_id, int page, int size) {
        this.org_id = org_id;
        this.page = page;
        this.size = size;
    }

    @Override
    protected String getUrl() {
        // The id goes into the path. For example, org_id 7 gives ORGLISTCOURSE followed by
        // "7/courses".
        return UrlConstant.ORGLISTCOURSE+new Long(org_id).toString()+"/courses";
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        // Each optional filter is added only when CheckUtil says it is non-empty, so null and
        // empty strings both leave the parameter out.
        if (!CheckUtil.isEmpty(order)) {
            ap.put("order", order);
        }
        if (!CheckUtil.isEmpty(coursesType)) {
            ap.put("coursesType", coursesType);
        }
        // Page and size are always sent, even when they are 0.
        ap.put("page", "" + page);
        ap.put("size", "" + size);

        // no_coupon is a string and is sent exactly as given, only when it is non-empty.
        if (!CheckUtil.isEmpty(no_coupon)) {
            ap.put("no_coupon", no_coupon);
        }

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
        List<CourseEntity> list = null;
        // Any exception inside this block is caught and printed, including a NullPointerException
        // from a null js. In that case the method returns null instead of failing.
        try {
            LogUtil.d("js--》", js.toString());
            JSONArray js2 = js.optJSONArray("data");
            // A missing array, or one CheckUtil treats as empty, leaves the list null rather than
            // empty.
            if (!CheckUtil.isEmpty(js2)) {
                list = CourseEntity.getListFromJson(js2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
