package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

/**
 * 登录信息：登录或注册成功后接口 data 中的 token 和用户资料。
 * 表 t_LoginInfEntity 只存 token 和 user_id，用户资料另存在 t_User（按 user_id 查找）
 */
@Table(name = "t_LoginInfEntity")
public class LoginInfEntity extends BaseEntity {

    String token;   //登录凭证，请求头里带上
    long user_id;   //登录用户的ID，对应 User.id

    /**
     * Filled from the "user" object of the response only; it is not a column of the table.
     */
    User user;

    /**
     * A null object gives null. The nested "user" object is parsed into a User.
     */
    public static LoginInfEntity fromJSON(JSONObject js) {
        return js == null ? null : JsonUtil.json2Bean(js.toString(), LoginInfEntity.class);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
