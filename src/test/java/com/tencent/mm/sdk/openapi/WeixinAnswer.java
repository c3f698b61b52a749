package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sets what the WeChat stand-in answers a payment with: paid or, as by default, cancelled by the user. */
public final class WeixinAnswer {
    private WeixinAnswer() {
    }

    public static void paid(boolean paid) {
        WXAPIFactory.payErrCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
    }
}
