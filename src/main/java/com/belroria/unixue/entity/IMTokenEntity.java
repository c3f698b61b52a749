/*
 * Keeps an instant messaging token together with the id of the user it belongs to, as a row of
 * t_IMTokenEntity.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;

/**
 * 即时通讯的 token，按用户保存在 t_IMTokenEntity，获取失败时用保存的那个连接
 */
@Table(name = "t_IMTokenEntity")
public class IMTokenEntity extends BaseEntity {

    String token;
    long user_id;

    /**
     * Declared explicitly because the two-argument constructor would otherwise remove the implicit
     * no-argument one.
     */
    public IMTokenEntity() {
    }

    public IMTokenEntity(String token, long user_id) {
        this.token = token;
        this.user_id = user_id;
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
}
