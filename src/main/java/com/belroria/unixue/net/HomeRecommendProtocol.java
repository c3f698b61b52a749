/*
 * Loads home recommendations in GET mode, sending city and coordinates as query parameters, and
 * parses the reply's data object into a HomeRecommendEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.HomeRecommendEntity;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

/**
 * 获取首页推荐
 * 经纬度为0时不传
 */
public class HomeRecommendProtocol extends LibJosnHeaderBaseProtocol {

    String city;
    double longitude, latitude;

    /**
     * Longitude and latitude stay 0, so neither coordinate is sent.
     */
    public HomeRecommendProtocol(String city) {
        super();
        this.city = city;
    }

    public HomeRecommendProtocol(String city, double longitude, double latitude) {
        super();
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.HOME_RECOMMEND;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        if (!CheckUtil.isEmpty(city)) {
            ap.put("city", city);
        }

        // 0 counts as no value, so a real coordinate of exactly 0 is dropped too; each is checked
        // on its own, so one can be sent without the other.
        if (longitude != 0) {
            // Concatenation uses Double.toString, so 116.4 is sent as "116.4".
            ap.put("longitude", longitude + "");
        }
        if (latitude != 0) {
            ap.put("latitude", latitude + "");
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
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONObject js = jsonObject.optJSONObject("data");
        return js == null ? null : HomeRecommendEntity.fromJSON(js);
    }
}
