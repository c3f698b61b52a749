/*
 * Carries the prepay parameters the server returns for a WeChat payment, and WeixinPay copies each
 * field one to one into a PayReq. Apart from packageValue, every field is matched to its JSON key
 * by its own name, so renaming a field stops that key from being read.
 */
package com.belroria.unixue.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付的预支付参数，按微信支付的调起参数命名；"package" 是 Java 关键字，字段名为 packageValue
 */
public class WeixinPayEntity extends BaseEntity {

    String appid;  //应用ID
    String partnerid;  //商户号
    String prepayid;  //预支付交易会话ID
    /**
     * Gson reads and writes this field under the JSON key "package", which cannot be used as a
     * Java identifier.
     */
    @SerializedName("package")
    String packageValue;  //扩展字段，固定为 Sign=WXPay
    String noncestr;  //随机字符串
    /**
     * Kept as a String because PayReq.timeStamp is a String and the value is passed on unchanged.
     */
    String timestamp;  //时间戳
    String sign;  //签名

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
