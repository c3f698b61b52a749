/*
 * Wraps a result holding a total count and a list of UserRedHistoryEntity items, both parsed in
 * one step from a JSON object.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class UserRedHistoryResultEntity extends BaseEntity {
    /**
     * Read from the JSON as given and never computed from list, so total and list.size() may
     * differ.
     */
    int total;
    List<UserRedHistoryEntity> list;

    /**
     * A null object gives null, and list stays null if its key is absent.
     */
    public static UserRedHistoryResultEntity getEntityFromJson(JSONObject js) {
        if (null == js) return null;
        return JsonUtil.json2Bean(js.toString(), UserRedHistoryResultEntity.class);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserRedHistoryEntity> getList() {
        return list;
    }

    public void setList(List<UserRedHistoryEntity> list) {
        this.list = list;
    }
}
