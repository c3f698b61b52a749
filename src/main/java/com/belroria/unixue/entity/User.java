/*
 * Holds one user's profile as parsed from server JSON and stored in the t_User table through the
 * @Table mapping. getEntityFromJson turns a JSONObject into a User through JsonUtil.json2Bean, so
 * field names must match the JSON keys. The getters and setters only read and write the public
 * fields.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

/**
 * 用户资料。登录、注册、获取和修改资料的接口都返回它，按 id 存在 t_User 表中
 */
@Table(name = "t_User")
public class User extends BaseEntity {

    public long id;         //用户ID
    public String nick;     //昵称
    public String icon;     //头像地址
    public String name;     //真实姓名
    /**
     * The field accepts any int; only 0, 1 and 2 are given a meaning.
     */
    public int gender;      //性别 0:未设置 1:男 2:女
    public String address;  //地址
    public String mobile;   //绑定的手机号

    /**
     * A null object gives null.
     */
    public static User getEntityFromJson(JSONObject js) {
        // The object is turned back into text first, and JsonUtil.json2Bean then maps that text
        // onto the User fields by name.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), User.class);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
