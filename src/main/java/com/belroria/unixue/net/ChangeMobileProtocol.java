/*
 * Sends a user id, a phone number and its verification code as a JSON body to
 * UrlConstant.CHANGE_MOBILE in non-GET mode. The reply is not parsed, since handleJSON returns
 * null.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ChangeMobileProtocol extends LibJosnHeaderBaseProtocol {
    String userPhone;
    String verifyCode;
    long id;

    public ChangeMobileProtocol(long id, String userPhone, String verifyCode) {
        this.id = id;
        this.userPhone = userPhone;
        this.verifyCode = verifyCode;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.CHANGE_MOBILE;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        // Keys are camelCase here, unlike the capitalised ones in FindPwdProtocol. A null phone or
        // code removes its key rather than sending null.
        jo.put("userPhone", userPhone);
        jo.put("verifyCode", verifyCode);
        return jo;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject js) throws Exception {
        return null;
    }
}
