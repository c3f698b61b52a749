package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * Posts course_id, name and phone to UrlConstant.SUB, with the SMS code when the phone is not the
 * user's own, so the server checks it. The reply is ignored.
 */
public class ClassAppointProtocol extends LibJosnHeaderBaseProtocol {
    long course_id;
    String name;
    String mobile;
    String verifyCode;

    public ClassAppointProtocol(long course_id, String username, String mobile, String verifyCode) {
        this.course_id = course_id;
        this.name = username;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.SUB;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("course_id", course_id);
        jsonObject.put("name", name);
        // The mobile field goes out under the key phone, and username under name.
        jsonObject.put("phone", mobile);
        // A null code (the user's own phone) leaves the key out.
        jsonObject.put("verifyCode", verifyCode);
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
