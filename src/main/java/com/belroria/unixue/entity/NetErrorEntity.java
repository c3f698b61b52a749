package com.belroria.unixue.entity;

import org.json.JSONObject;

/**
 * 联网失败时接口返回的错误信息：{"code": 错误码, "msg": "错误说明"}，说明也可能放在 "message" 中
 */
public class NetErrorEntity extends BaseEntity {

    int code;
    String msg;

    /**
     * A null object gives null. "msg" is read first and "message" is the fallback; a missing code
     * stays 0.
     */
    public static NetErrorEntity fromJSON(JSONObject js) {
        if (js == null) return null;
        NetErrorEntity entity = new NetErrorEntity();
        entity.code = js.optInt("code");
        if (js.has("msg")) {
            entity.msg = js.optString("msg");
        } else if (js.has("message")) {
            entity.msg = js.optString("message");
        }
        return entity;
    }

    /**
     * The message of a possibly null error: null when there is no error entity.
     */
    public static String getMsg(NetErrorEntity entity) {
        return entity == null ? null : entity.getMsg();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
