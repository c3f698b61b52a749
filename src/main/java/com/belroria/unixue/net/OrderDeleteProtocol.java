/*
 * Deletes one order by posting a JSON body that holds only its order_id. handleJSON ignores the
 * reply body and always returns null, so callers get no parsed data back.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class OrderDeleteProtocol extends LibJosnHeaderBaseProtocol {

    String order_id;

    public OrderDeleteProtocol(String order_id) {
        this.order_id = order_id;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.ORDER_DEL;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        // The body has exactly one key, for example {"order_id":"A1"} for id "A1".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", order_id);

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
