/*
 * Reports a payment for an order by posting order_id and a payment number as JSON. handleJSON
 * always returns null.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class OrderNotifyProtocol extends LibJosnHeaderBaseProtocol {

    String order_id;
    int payment;

    public OrderNotifyProtocol(String order_id, int payment) {
        this.order_id = order_id;
        this.payment = payment;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.NOTIFY;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", order_id);
        // The constructor's payment value is sent under the key channel as a JSON number. For
        // example, payment 3 gives "channel":3.
        jsonObject.put("channel", payment);
        return jsonObject;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        jsonObject.optJSONObject("data");
        return null;
    }
}
