/*
 * Describes one account history record: serial number, record type, payment method and account,
 * amount, order time, status and payment time. fromJSON parses a single record and getListFromJson
 * parses a JSON array of them. The type and status values are kept as plain strings and are not
 * checked against any enum here.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单记录：购买课程（BUY）或提取现金（GETCASH）。
 * order_type 对应 OrderHistoryTypeEnum，account_type 对应 AccountTypeEnum，status 对应 OrderStatusTypeEnum
 */
public class OrderHistoryEntity extends BaseEntity {

    String order_id;  //流水号
    String order_type;  //账单类型 BUY / GETCASH
    String account_type;  //支付方式 alipay / tenpay / unionpay
    String account_no;  //支付账号
    /**
     * An int count of fen. For example, 1250 is 12.50 yuan, and the largest amount it can hold is
     * 2147483647 fen.
     */
    int amt;  //金额，单位分
    /**
     * The order time is a number, while updated_at is kept as the server's text, so the two times
     * need different handling when shown.
     */
    long order_time;  //下单时间
    String status;  //状态
    String updated_at;  //付款时间

    /**
     * A null object gives null.
     */
    public static OrderHistoryEntity fromJSON(JSONObject js) {
        // The object is turned back into text so that JsonUtil.json2Bean can map it onto a new
        // OrderHistoryEntity.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), OrderHistoryEntity.class);
    }

    /**
     * A null array gives null, not an empty list; the TypeToken subclass keeps the element type.
     */
    public static List<OrderHistoryEntity> getListFromJson(JSONArray js) {
        return js == null ? null : JsonUtil.json2List(js.toString(), new TypeToken<List<OrderHistoryEntity>>() {
        });
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
