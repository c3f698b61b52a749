/*
 * Asks for a verification code for a phone number. The constructor stores the phone and code type,
 * getJSONParams builds a POST body with a time stamp and signature, and handleJSON returns the
 * code string from the reply.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.entityenum.SMSCodeTypeEnum;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.util.EncodeUtil;

import org.json.JSONObject;

public class MsgPrototocol extends LibJosnBaseProtocol {
    SMSCodeTypeEnum type;
    String userPhone;
    public MsgPrototocol(String userPhone,SMSCodeTypeEnum type){
        this.userPhone = userPhone;
        this.type = type;
    }
    @Override
    protected String getUrl() {
        return UrlConstant.CODE;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("UserPhone", userPhone);
        jsonObject.put("type", type.value());

        // One clock reading feeds both the timeStamp field and the signature, so the two always
        // carry the same time.
        long time = DateUtil.getInstance().getTimeInMillis();

        jsonObject.put("timeStamp", "" + time);

        // The signature is the Base64 of the fixed prefix joined to the time, then a bar, then the
        // plain time. For example, time 1000 gives encode("unixue1000") + "|1000".
        String signature = EncodeUtil.encodeByBase64("unixue"+time)+"|"+time;

        jsonObject.put("signature", signature);
        return jsonObject;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        // If verifyCode is missing, optString returns an empty string rather than null.
        return jsonObject.optString("verifyCode");
    }

}
