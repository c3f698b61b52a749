/*
 * Asks for one user's account books: getJSONParams puts the user id under "id" in a JSON body, and
 * handleJSON turns the reply's data.books array into a list of AccountBookEntity.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.AccountBookEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取资金帐号信息
 */
public class GetAccountInfoProtocol extends LibJosnHeaderBaseProtocol {

    long userid;

    /**
     * @param id user_id
     */
    public GetAccountInfoProtocol(long id) {
        this.userid = id;
    }

    @Override
    protected String getUrl() {
        return UrlConstant.ACCOUNTINFO;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("id", userid);
        return jo;
    }

    @Override
    protected boolean isGetMode() {
        return false;
    }

    @Override
    protected Object handleJSON(JSONObject jsonObject) throws Exception {
        JSONObject js = jsonObject.optJSONObject("data");
        List<AccountBookEntity> list;
        // A reply without a "data" object yields null rather than a list, so callers must handle
        // null as well as an empty result.
        if (js == null) {
            list = null;
        } else {
            JSONArray array = js.optJSONArray("books");
            list = AccountBookEntity.getListFromJson(array);
        }
        return list;
    }
}
