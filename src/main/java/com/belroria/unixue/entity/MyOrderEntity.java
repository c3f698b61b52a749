/*
 * Wraps the orders list of an order query response so it can be parsed in one step by fromJSON.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 订单查询的结果：data 中的 orders 列表
 */
public class MyOrderEntity extends BaseEntity {

    List<OrderEntity> orders;  //订单列表

    /**
     * A null object gives null.
     */
    public static MyOrderEntity fromJSON(JSONObject js) {
        // The object is turned back into text so that JsonUtil.json2Bean can map it, and each
        // orders element, onto the classes declared here.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), MyOrderEntity.class);
    }

    public List<OrderEntity> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderEntity> orders) {
        this.orders = orders;
    }
}
