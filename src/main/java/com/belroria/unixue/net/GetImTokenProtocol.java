/*
 * Fetches an IM token by GET, passing token, userId and userName as query parameters, and returns
 * the reply's "token" string rather than a parsed entity. As a LibJosnBaseProtocol it goes through
 * that class's cache lookup, request and callback flow.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 获取im Token
 */
public class GetImTokenProtocol extends LibJosnBaseProtocol {

    public static final String LOGIN_PWD_TYPE = "UserPassword";//密码登录
    public static final String LOGIN_CODE_TYPE = "Code";//验证码登录

    public static final String LOGINKEY_NAME = "UserName";//登录时使用的是用户名
    public static final String LOGINKEY_PHONE = "UserPhone";//登录时使用的是手机号码
    public static final String LOGINKEY_EMAIL = "UserEmail";//登录时使用的是邮箱

    String token;
    String userId;
    String userName;
    String imageUrl;

    public GetImTokenProtocol(String token, String userId, String userName, String imageUrl) {
        super();
        this.token = token;
        this.userId = userId;
        this.userName = userName;
        this.imageUrl = imageUrl;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.GET_IM_TOKEN;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        RequestParams ap = new RequestParams();
        ap.put("token", token);
        ap.put("userId", userId);
        ap.put("userName", userName);
        return ap;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        // An empty object rather than null; it plays no part in a GET request, and in the cache
        // key it shows up as "{}".
        return new JSONObject();
    }

    @Override
    protected boolean isGetMode() {
        return true;
    }

    @Override
    protected Object handleJSON(JSONObject js) throws Exception {
        // The token is read at the top level of the reply, not under "data".
        return js == null ? null : js.optString("token");
    }
}
