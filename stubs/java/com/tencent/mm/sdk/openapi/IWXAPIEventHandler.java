// Stand-in for the WeChat open SDK (not obtainable here): only the members this app calls; WeChat cannot be opened, so payments answer unpaid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 接收微信的请求和返回结果
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
