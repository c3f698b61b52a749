// Stand-in for the WeChat open SDK (not obtainable here): only the members this app calls; WeChat cannot be opened, so payments answer unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * 打开微信处理请求；结果回到应用后由 handleIntent 交给 IWXAPIEventHandler
     */
    boolean sendReq(BaseReq req);

    /**
     * 把微信返回的结果交给 handler；没有结果时返回 false
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
