/*
 * Data holder for RedsEntity records, built from org.json arrays by JsonUtil and mapped to the
 * t_redsEntity table through the Table annotation. The fields are package-private and have no JSON
 * key annotations, so the parser fills them by matching field names. Renaming a field would leave
 * it unfilled on parsing. Numeric fields missing from the JSON stay 0, and string fields stay
 * null.
 */
package com.belroria.unixue.entity;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;

@Table(name = "t_redsEntity")
public class RedsEntity extends BaseEntity {
    long red_id;  //红id
    long red_related_id;
    String red_desc;
    long red_expire;
    int red_amt;
    String cover_url;
    /**
     * Kept as a String rather than a boolean, so what counts as valid is whatever text the data
     * carries.
     */
    String is_valid;
    int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    int red_count;
    int course_id;

    /**
     * Turns the array back into text and hands it to JsonUtil with a TypeToken, which keeps
     * RedsEntity as the element type at runtime despite erasure. A null array gives null rather
     * than an empty list, so callers must check for null.
     */
    public static List<RedsEntity> getListFromJson(JSONArray js) {
        if (null == js) return null;
        return JsonUtil.json2List(js.toString(), new TypeToken<List<RedsEntity>>() {
        });
    }


    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }


    public long getRed_id() {
        return red_id;
    }

    public void setRed_id(long red_id) {
        this.red_id = red_id;
    }

    public long getRed_related_id() {
        return red_related_id;
    }

    public void setRed_related_id(long red_related_id) {
        this.red_related_id = red_related_id;
    }

    public String getRed_desc() {
        return red_desc;
    }

    public void setRed_desc(String red_desc) {
        this.red_desc = red_desc;
    }

    public long getRed_expire() {
        return red_expire;
    }

    public void setRed_expire(long red_expire) {
        this.red_expire = red_expire;
    }

    public int getRed_amt() {
        return red_amt;
    }

    public void setRed_amt(int red_amt) {
        this.red_amt = red_amt;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(String is_valid) {
        this.is_valid = is_valid;
    }

    public int getRed_count() {
        return red_count;
    }

    public void setRed_count(int red_count) {
        this.red_count = red_count;
    }
}
