/*
 * Prepares a payment by posting a trade number and a payment-method code. The reply's data object
 * is turned into a PretreatmentPayEntity. The public constants give the method codes 0 to 4 that
 * callers pass as payment.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.PretreatmentPayEntity;

import org.json.JSONObject;

public class PretreatmentPayProtocol extends LibJosnHeaderBaseProtocol {

    public static final int PAYMENT_UNKNOWN = 0;
    public static final int PAYMENT_ONLINE = 1;
    public static final int PAYMENT_AYI = 2;
    public static final int PAYMENT_WEIXIN = 3;
    public static final int PAYMENT_YINLIAN = 4;

    String tradeNO;
    int payment = PAYMENT_AYI;

    public PretreatmentPayProtocol(String tradeNO,int payment) {
        this.tradeNO = tradeNO;
        this.payment = payment;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.PAY;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // The code goes out as a JSON number. For example, passing the constant with value 3 sends
        // "payment":3.
        jsonObject.put("payment", payment);
        jsonObject.put("tradeNO", tradeNO);

        return jsonObject;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONObject js = jsonObject.optJSONObject("data");
        // A reply with no data object returns null instead of an entity.
        return js == null ? null : PretreatmentPayEntity.fromJSON(js);
    }
}
