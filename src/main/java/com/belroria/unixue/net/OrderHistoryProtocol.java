/*
 * Reads one page of order history with a GET request carrying page and size. The data array of the
 * reply is mapped to a list of OrderHistoryEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.OrderHistoryEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderHistoryProtocol extends LibJosnHeaderBaseProtocol{

    int page;
    int size;

    int defaultPage = 0;
    int defaultSize = 20;

    public OrderHistoryProtocol(int page, int size) {
        this.page = page;
        this.size = size;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.ORDERHISTORY;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        // Both numbers are sent as strings. For example, page 2 and size 20 send page=2 and
        // size=20.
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
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONArray js = jsonObject.optJSONArray("data");
        // A missing data array returns null rather than an empty list, so callers must handle both
        // null and an empty result.
        return js == null ? null : OrderHistoryEntity.getListFromJson(js);
    }
}
