/*
 * Holds one city of the city list: its name, the pinyin of the name and a grouping letter.
 * fromJSON builds one from a server JSON object.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

/**
 * 城市列表中的一个城市。sortLetters 不是接口数据，是按拼音首字母分组时填的（A-Z 或 #）
 */
public class CityInfoEntity extends BaseEntity {

    String city;  //城市名
    String city_pinyin;  //城市名拼音
    String sortLetters;  //拼音首字母

    /**
     * A null object gives null.
     */
    public static CityInfoEntity fromJSON(JSONObject js) {
        // The object is turned back into text so that JsonUtil.json2Bean can map it onto a new
        // CityInfoEntity.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), CityInfoEntity.class);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_pinyin() {
        return city_pinyin;
    }

    public void setCity_pinyin(String city_pinyin) {
        this.city_pinyin = city_pinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
