// Stand-in for the WeChat open SDK (not obtainable here): only the members this app calls; WeChat cannot be opened, so payments answer unpaid.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付结果
 */
public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return PayReq.COMMAND_PAY_BY_WX;
    }
}
