/*
 * Sends a password change with the login headers from its base class. isGetMode returns false and
 * getParams returns null, so the request data lives only in the JSON object that getJSONParams
 * builds.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 修改登录密码：提交用户id、旧密码和新密码。返回内容不用，结果只看 code。
 */
public class ModifyUserPwdProtocol extends LibJosnHeaderBaseProtocol {
    long id;
    String oldPwd;
    String newPwd;

    public ModifyUserPwdProtocol(long id, String oldPwd, String newPwd) {
        this.id = id;
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.MODIFY_PWD;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject js = new JSONObject();
        // The key casing here is exactly what is sent: lowercase id, then OldPassword and
        // NewPassword with capitals.
        js.put("id", id);
        js.put("OldPassword", oldPwd);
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
