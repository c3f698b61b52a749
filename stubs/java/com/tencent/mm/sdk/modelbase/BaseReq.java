// Stand-in for the WeChat open SDK (not obtainable here): only the members this app calls; WeChat cannot be opened, so payments answer unpaid.
package com.tencent.mm.sdk.modelbase;

/**
 * 发给微信的请求
 */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
