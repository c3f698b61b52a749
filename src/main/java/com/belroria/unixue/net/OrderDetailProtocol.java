/*
 * Loads one order's details with a GET request to a URL that ends in the order id. It builds an
 * OrderEntity from the reply's data object.
 */
package com.belroria.unixue.net;

import com.loopj.android.http.RequestParams;
import com.belroria.unixue.entity.OrderEntity;
import com.belroria.unixue.util.CheckUtil;

import org.json.JSONObject;

public class OrderDetailProtocol extends LibJosnHeaderBaseProtocol {
    String order_id;
    public OrderDetailProtocol(String order_id) {
        this.order_id = order_id;
    }

    @Override
    protected String getUrl() {
        // The id is appended straight onto the base constant with no separator added. For example,
        // order_id "42" gives ORDER_INFO followed directly by 42.
        return UrlConstant.ORDER_INFO+order_id;
    }

    @Override
    protected RequestParams getParams() throws Exception {
        return null;
    }

    @Override
    protected JSONObject getJSONParams() throws Exception {
        return null;
    }

    @Override
    protected boolean isGetMode() {
        return true;
    }

    @Override
    protected Object handleJSON(JSONObject js) throws Exception {
        OrderEntity entity;
        // An empty reply gives null. Otherwise the data object, which is null when missing, goes
        // to getEntityFromJson.
        if (CheckUtil.isEmpty(js)) {
            entity = null;
        } else {
            JSONObject jo = js.optJSONObject("data");
            entity = OrderEntity.getEntityFromJson(jo);
        }
        return entity;
    }

}
