/*
 * Downloads the region list from UrlConstant.CITY in GET mode and flattens it. Each entry of the
 * data array holds a children array, and every child becomes a CityInfoEntity in one flat list;
 * the parent entries are dropped.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.CityInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityProtocol extends LibJosnBaseProtocol {

    @Override
    protected String getUrl() {
        return UrlConstant.CITY;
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
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        // Stays null when data is absent, so a null result differs from the empty list that an
        // empty data array yields.
        List cityInfoList = null;
        if (jsonArray != null) {
            cityInfoList = new ArrayList<CityInfoEntity>();
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                // get, unlike opt, throws JSONException when an entry has no children key, which
                // aborts the whole parse. Example: two parents with 3 and 2 children give a list
                // of 5 cities in reply order.
                JSONArray cityJa = (JSONArray) ((JSONObject) jsonArray.get(i)).get("children");
                if (cityJa != null) {
                    int jacount = cityJa.length();
                    for (int j = 0; j < jacount; j++) {
                        JSONObject cityjo = (JSONObject) cityJa.get(j);
                        CityInfoEntity bean = CityInfoEntity.fromJSON(cityjo);
                        cityInfoList.add(bean);
                    }
                }
            }
        }
        return cityInfoList;
    }

}
