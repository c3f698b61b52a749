/*
 * Three public String fields are filled from a JSON object and saved in the t_viewcontrolentity
 * table. The values are kept as text, so any yes or no reading of them happens in the callers.
 * Each field is reachable both directly and through a getter and setter.
 */
package com.belroria.unixue.entity;

import com.shizhefei.db.annotations.Table;
import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

/**
 * 用于控制View是否显示的Entity
 */
@Table(name = "t_viewcontrolentity")
public class ViewControlEntity extends BaseEntity {
    public String ORG_ALBUM;
    public String ORG_VIDEO;
    public String ORG_BIG_AD_IMG;

    public String getORG_ALBUM() {
        return ORG_ALBUM;
    }

    public void setORG_ALBUM(String ORG_ALBUM) {
        this.ORG_ALBUM = ORG_ALBUM;
    }

    public String getORG_VIDEO() {
        return ORG_VIDEO;
    }

    public void setORG_VIDEO(String ORG_VIDEO) {
        this.ORG_VIDEO = ORG_VIDEO;
    }

    public String getORG_BIG_AD_IMG() {
        return ORG_BIG_AD_IMG;
    }

    public void setORG_BIG_AD_IMG(String ORG_BIG_AD_IMG) {
        this.ORG_BIG_AD_IMG = ORG_BIG_AD_IMG;
    }

    /**
     * A null object gives null; keys missing from the JSON leave their fields null rather than
     * empty.
     */
    public static ViewControlEntity fromJSON(JSONObject js) {
        if (null == js) return null;
        return JsonUtil.json2Bean(js.toString(), ViewControlEntity.class);
    }

}
