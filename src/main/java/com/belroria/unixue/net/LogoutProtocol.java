/*
 * Logs the user out by posting an empty JSON body to the logout URL. When the base class reports
 * success, it deletes every stored login record through the login-info DAO. handleJSON always
 * returns null, so callers get no parsed data back.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.entity.LoginInfEntity;

import org.json.JSONObject;

public class LogoutProtocol extends LibJosnHeaderBaseProtocol {
    @Override
    protected String getUrl() {
        return UrlConstant.LOGOUT;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        return new JSONObject();
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject js) throws Exception {
        // The local records are cleared only when isSuccess() is true, so after a failed logout
        // the stored login stays in place.
        if(isSuccess()) {
            LoginInfoDao dao = new LoginInfoDao();
            dao.deleteAll(LoginInfEntity.class);
        }
        return null;
    }
}
