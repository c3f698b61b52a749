/*
 * Asks for a refund on an order by posting order_id, refund_amt and reason as a JSON body. No data
 * is parsed from the reply, and handleJSON always returns null.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class OrderRefundProtocol extends LibJosnHeaderBaseProtocol {

    String order_id;
    int refund_amt;
    String reason;

    public OrderRefundProtocol(String order_id, int refund_amt,String reason) {
        this.order_id = order_id;
        this.refund_amt = refund_amt;
        this.reason = reason;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.REFUND;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", order_id);
        // The amount goes into the body as a JSON number exactly as given, with no conversion.
        jsonObject.put("refund_amt", refund_amt);
        // With org.json, putting a null value removes the key, so a null reason leaves the field
        // out of the body.
        jsonObject.put("reason", reason);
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
