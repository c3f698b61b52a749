/*
 * Resets a password by sending the phone, its verification code and the new password as a JSON
 * body to UrlConstant.FIND_PWD in non-GET mode. handleJSON returns null, so nothing is parsed.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FindPwdProtocol extends LibJosnHeaderBaseProtocol {
    String userPhone;
    String verifyCode;
    String newPwd;

    public FindPwdProtocol(String userPhone, String verifyCode, String newPwd) {
        this.userPhone = userPhone;
        this.verifyCode = verifyCode;
        this.newPwd = newPwd;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.FIND_PWD;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject js = new JSONObject();
        // Keys keep the mixed casing shown, with UserPhone and NewPassword capitalised but
        // verifyCode not. Renaming any of them changes what the server receives.
        js.put("UserPhone", userPhone);
        js.put("verifyCode", verifyCode);
        js.put("NewPassword", newPwd);
        return js;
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
