/*
 * Carries the play details of one class section, its data type and a single address, built from a
 * JSON object by fromJSON.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

/**
 * 课节的播放信息：点播为视频地址，直播为直播间地址
 */
public class ESDKVideoEntity extends BaseEntity {

    String data_type;  //数据类型，见 ClassDataTypeEnum
    String url;  //播放地址

    /**
     * A null object gives null.
     */
    public static ESDKVideoEntity fromJSON(JSONObject js) {
        // The object is turned back into text so that JsonUtil.json2Bean can map it onto a new
        // ESDKVideoEntity.
        return js == null ? null : JsonUtil.json2Bean(js.toString(), ESDKVideoEntity.class);
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
