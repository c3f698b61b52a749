// Stand-in for the WeChat open SDK (not obtainable here): only the members this app calls; WeChat cannot be opened, so payments answer unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Unlike the WeChat SDK, whose sendReq hands the request to the WeChat app, this answers pay
 * requests at once with payErrCode, refuses other request types, and handleIntent ignores its
 * intent.
 */
public class WXAPIFactory {

    /**
     * 替身"微信"对支付请求的回答；默认用户取消（未支付）。只有测试代码会改它
     */
    static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(appId);
    }

    /**
     * 没有微信可打开：发出的支付请求立即得到回答，回答在下一次 handleIntent 时交出
     */
    static class StandInWXAPI implements IWXAPI {
        String appId;
        BaseResp pending;

        StandInWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            PayResp resp = new PayResp();
            resp.errCode = payErrCode;
            resp.prepayId = payReq.prepayId;
            resp.extData = payReq.extData;
            resp.transaction = payReq.transaction;
            pending = resp;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (pending == null || handler == null) {
                return false;
            }
            BaseResp resp = pending;
            pending = null;
            handler.onResp(resp);
            return true;
        }
    }
}
