/*
 * Registers a new account by posting the phone, password and verification code. When the reply has
 * a data object, it saves the returned login info locally: the user is inserted, its id is copied
 * onto the login record, and that record is inserted or updated. It returns the User, or null.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

public class RegisterProtocol extends LibJosnBaseProtocol {
    String userPhone;
    String passwd;
    String verifyCode;

    public RegisterProtocol(String userPhone, String passwd,String verifyCode) {
        this.userPhone = userPhone;
        this.passwd = passwd;
        this.verifyCode = verifyCode;
    }

    @Override
    protected String getUrl() {

        return UrlConstant.REG;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject js = new JSONObject();
        // UserPhone is capitalized, the same key the verification-code request uses.
        js.put("UserPhone", userPhone);

        js.put("passwd", passwd);
        js.put("verifyCode", verifyCode);
        return js;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONObject js = jsonObject.optJSONObject("data");

        if (js == null) {
            return null;
        } else {
            LoginInfEntity bean = LoginInfEntity.fromJSON(js);
            User user = null;
            // The user is inserted and its id copied onto the login record before the record is
            // saved. If CheckUtil says bean is empty, user stays null, and bean is still passed to
            // updateOrInsert.
            if(!CheckUtil.isEmpty(bean)){
                user = bean.getUser();
                UserDao userDao = new UserDao();
                userDao.insert(user);
                bean.setUser_id(user.getId());
            }
            LoginInfoDao dao = new LoginInfoDao();
            dao.updateOrInsert(bean);
            return user;
        }
    }
}
