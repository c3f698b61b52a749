/*
 * Logs in with a JSON body whose two keys the caller picks: loginKey names the identifier field (a
 * LOGINKEY_* value) and loginType names the secret field (LOGIN_PWD_TYPE or LOGIN_CODE_TYPE).
 * handleJSON parses data into a LoginInfEntity, stores its user through UserDao and the login
 * record through LoginInfoDao, and returns the User.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

public class LoginProtocol extends LibJosnBaseProtocol {

    public static final String LOGIN_PWD_TYPE = "UserPassword";//密码登录
    public static final String LOGIN_CODE_TYPE = "Code";//验证码登录

    public static final String LOGINKEY_NAME = "UserName";//登录时使用的是用户名
    public static final String LOGINKEY_PHONE = "UserPhone";//登录时使用的是手机号码
    public static final String LOGINKEY_EMAIL = "UserEmail";//登录时使用的是邮箱

    String userPhone, userPassword;
    String loginKey, loginType;

    public LoginProtocol(String userPhone, String userPassword, String loginKey, String loginType) {
        super();
        this.userPhone = userPhone;
        this.userPassword = userPassword;
        this.loginKey = loginKey;
        this.loginType = loginType;
    }


    @Override
    protected String getUrl() {
        return UrlConstant.LOGIN;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {

        JSONObject jsonObject = new JSONObject();
        // For example, LOGINKEY_PHONE with LOGIN_CODE_TYPE gives {"UserPhone": userPhone, "Code":
        // userPassword}.
        jsonObject.put(loginKey, userPhone);
        jsonObject.put(loginType, userPassword);
        return jsonObject;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        // Also called when a cached reply is replayed, so the database writes below run then too.
        JSONObject js = jsonObject.optJSONObject("data");
        User user = null;
        if (js != null) {
            LoginInfEntity bean = LoginInfEntity.fromJSON(js);
            if (!CheckUtil.isEmpty(bean)) {
                user = bean.getUser();
                UserDao userDao = new UserDao();
                userDao.insert(user);
                // Links the login record to the stored user's id before the record is saved.
                bean.setUser_id(user.getId());
            }
            LoginInfoDao dao = new LoginInfoDao();
            dao.updateOrInsert(bean);
        }

        // Null when the reply had no data object.
        return user;
    }
}
