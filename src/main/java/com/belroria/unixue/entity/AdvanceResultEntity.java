/*
 * Holds the result of a withdrawal request: amount, request time, expected arrival time and serial
 * number. fromJSON maps a response object onto these fields by name through JsonUtil.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

/**
 * 提现申请的结果：金额（分）、申请时间、预计到账时间（秒）和流水号。
 * 作为 Serializable 放进 Intent 传给结果页
 */
public class AdvanceResultEntity extends BaseEntity {

    /**
     * Example: 1050 fen is 10.50 yuan.
     */
    int amt;  //提现金额，单位分
    long created;  //申请时间
    long expect_time;  //预计到账时间
    String order_id;  //流水号

    /**
     * A null object gives null.
     */
    public static AdvanceResultEntity fromJSON(JSONObject js) {
        // The object is turned back into a string and parsed by JsonUtil, so the JSON keys must
        // match these field names, such as expect_time and order_id.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), AdvanceResultEntity.class);
    }

    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(long expect_time) {
        this.expect_time = expect_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
