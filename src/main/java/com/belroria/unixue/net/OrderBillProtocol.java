/*
 * Fetches the bill for one order with a GET request that carries order_id and order_type as query
 * parameters, and turns the reply's data object into an OrderHistoryEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.OrderHistoryEntity;

import org.json.JSONObject;

public class OrderBillProtocol extends LibJosnHeaderBaseProtocol{


    /**
     * Both fields are set once by the constructor and read each time getParams builds the query.
     */
    String order_id;
    String order_type;
    public OrderBillProtocol(String order_id,String order_type) {
        this.order_id = order_id;
        this.order_type = order_type;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.ORDERBILL;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        ap.put("order_id", order_id);
        ap.put("order_type",order_type);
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
        // A reply with no data object yields null instead of throwing, so callers must check the
        // result for null.
        JSONObject js = jsonObject.optJSONObject("data");
        return js == null ? null : OrderHistoryEntity.fromJSON(js);
    }
}
