/*
 * Queries UrlConstant.COURSE_LIST in GET mode for a page of courses. Each constructor fills a
 * different set of filters: age range and location, recommended courses, keyword, data type, live
 * time with ordering, or an ages_id string. getParams sends only the filters that hold a set
 * value, judged per field by a zero, sentinel or emptiness check. handleJSON reads the courses
 * array inside the data object and returns CourseEntity objects.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.entityenum.PageTypeEnum;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.NumberUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseListProtocol extends LibJosnHeaderBaseProtocol {
    int defaultPage = 0;
    int defaultSize = 20;
    /**
     * Sentinel for an unset age bound; any bound not above -1 keeps the age range out of the
     * query.
     */
    public static final int AGE_DEAFULT_VALUE = -1;
    int age_low = AGE_DEAFULT_VALUE;
    int age_high = AGE_DEAFULT_VALUE;
    int cat_id;
    int page;
    int size;
    String city;
    /**
     * A coordinate of exactly 0.0 counts as unset and is not sent.
     */
    double longitude;
    double latitude;
    double radius;
    String recommend;
    String keyword;
    String data_type;
    long zhibo_time;
    String order_by;
    String ages_id;

    public CourseListProtocol(int age_low, int age_high, int cat_id, int page,
                              int size, String city, double longitude, double latitude,
                              double radius) {
        this.cat_id = cat_id;
        this.page = page;
        this.size = size;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.age_low = age_low;
        this.age_high = age_high;
    }

    /**
     * Recommendation query: the age bounds keep their -1 initialisers and cat_id stays 0, so
     * neither an age range nor a category is sent.
     */
    public CourseListProtocol(String city, double longitud, double latitude,
                              int page, int size, String recommend) {
        this.city = city;
        this.longitude = longitud;
        this.latitude = latitude;
        this.page = page;
        this.size = size;
        this.recommend = recommend;
    }

    public CourseListProtocol(String keyword, int age_low, int age_high,
                              int cat_id, int page, int size, String city, double longitude,
                              double latitude, double radius) {
        this.keyword = keyword;
        this.cat_id = cat_id;
        this.page = page;
        this.size = size;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.age_low = age_low;
        this.age_high = age_high;
    }

    public CourseListProtocol(String keyword, int age_low, int age_high, int cat_id, int page, int size, String city, double longitude, double latitude, double radius, String data_type) {
        this.data_type = data_type;
        this.keyword = keyword;
        this.cat_id = cat_id;
        this.page = page;
        this.size = size;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
        this.age_low = age_low;
        this.age_high = age_high;
    }

    /**
     * Live-time query: city stays null and the coordinates and radius stay 0, so no location keys
     * are sent.
     */
    public CourseListProtocol(String keyword, int cat_id, int page, int size, long zhibo_time, String data_type, String order_by) {
        this.keyword = keyword;
        this.data_type = data_type;
        this.cat_id = cat_id;
        this.page = page;
        this.size = size;
        this.zhibo_time = zhibo_time;
        this.order_by = order_by;
    }


    /**
     * Delegates with both age bounds at AGE_DEAFULT_VALUE, so ages_id is the only age filter this
     * form can send. cat_id arrives as a string and is converted by NumberUtil.parseInt, with 0 as
     * its second argument.
     */
    public CourseListProtocol(PageTypeEnum pageType, String keyword, String ages_id, String cat_id, int page, int size, String city, double longitude, double latitude, double radius) {
        this(keyword, AGE_DEAFULT_VALUE, AGE_DEAFULT_VALUE, NumberUtil.parseInt(cat_id, 0), page, size, city, longitude, latitude, radius);
        this.ages_id = ages_id;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.COURSE_LIST;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        if (!CheckUtil.isEmpty(keyword))
            ap.put("keyword", keyword);
        if (!CheckUtil.isEmpty(data_type)) ap.put("data_type", data_type);
        // A category id of 0 or less means no category filter.
        if (cat_id > 0)
            ap.put("cat_id", cat_id);
        if (!CheckUtil.isEmpty(city))
            ap.put("city", city);
        if (longitude != 0.0)
            ap.put("longitude", "" + longitude);
        if (latitude != 0.0)
            ap.put("latitude", "" + latitude);
        // Unlike the coordinates, radius must be strictly positive to be sent.
        if (radius > 0.0)
            ap.put("radius", "" + radius);
        // Both bounds must be set, and they must not both be zero. Example: 3 and 6 are sent, 0
        // and 5 are sent, 0 and 0 are left out, and -1 and 5 are left out.
        if (age_low > AGE_DEAFULT_VALUE && age_high > AGE_DEAFULT_VALUE && (age_low != 0 || age_high != 0)) {
            ap.put("age_low", "" + age_low);
            ap.put("age_high", "" + age_high);
        }
        // Any non-empty recommend value is sent as Y; its own text is ignored.
        if (!CheckUtil.isEmpty(recommend))
            ap.put("recommend", "Y");
        if (zhibo_time > 0) ap.put("zhibo_time", zhibo_time);
        if (!CheckUtil.isEmpty(order_by)) ap.put("order_by", order_by);
        if (!CheckUtil.isEmpty(ages_id)) ap.put("ages_id", ages_id);
        // page and size are always sent, even when they are 0.
        ap.put("page", "" + page);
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
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        List<CourseEntity> list = null;
        // Returns null if either the data object or its courses array is missing.
        JSONObject jsonObject1 = jsonObject.optJSONObject("data");
        if (jsonObject1 != null) {
            JSONArray js = jsonObject1.optJSONArray("courses");
            if (js != null) list = CourseEntity.getListFromJson(js);
        }
        return list;
    }
}
