/*
 * Groups an AliPayEntity, a WeixinPayEntity and a payInfoContent string, parsed from one
 * JSONObject through JsonUtil. Unlike the other entities, it does not extend BaseEntity.
 */
package com.belroria.unixue.entity;

import com.belroria.unixue.util.JsonUtil;

import org.json.JSONObject;

public class PretreatmentPayEntity
{
    AliPayEntity ali;
    WeixinPayEntity weixin;

    public static PretreatmentPayEntity fromJSON(JSONObject js)
    {
        return js == null ? null : JsonUtil.json2Bean(js.toString(), PretreatmentPayEntity.class);
    }

    public WeixinPayEntity getWeixin()
    {
        return weixin;
    }

    public void setWeixin(WeixinPayEntity weixin)
    {
        this.weixin = weixin;
    }

    public String getPayInfoContent()
    {
        return payInfoContent;
    }

    public void setPayInfoContent(String payInfoContent)
    {
        this.payInfoContent = payInfoContent;
    }

    /**
     * This starts as an empty string, so an instance made with new returns "" rather than null
     * from getPayInfoContent until the value is set.
     */
    String payInfoContent = "";

    public AliPayEntity getAli()
    {
        return ali;
    }

    public void setAli(AliPayEntity ali)
    {
        this.ali = ali;
    }
}
