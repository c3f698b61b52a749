/*
 * Launches a WeChat payment from server-issued prepay parameters and delivers the outcome to the
 * given IWXAPIEventHandler. pay() registers the app id, copies the entity into a PayReq, stores
 * the handler in Deeper.eventHandler and sends the request. It then posts a task to the main
 * thread that either reports a send failure or hands the activity's intent to the API.
 */
package com.belroria.unixue.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.WeixinPayEntity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务端返回的预支付参数调起微信，支付结果交给 eventHandler.onResp（类型 5）
 */
public class WeixinPay {
    Activity activity;
    WeixinPayEntity weixinPayEntity;
    IWXAPIEventHandler eventHandler;

    public WeixinPay(Activity activity, WeixinPayEntity weixinPayEntity, IWXAPIEventHandler eventHandler) {
        this.activity = activity;
        this.weixinPayEntity = weixinPayEntity;
        this.eventHandler = eventHandler;
    }

    public void pay() {
        // The API object is created and registered with the entity's app id on every pay() call.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, weixinPayEntity.getAppid());
        api.registerApp(weixinPayEntity.getAppid());

        PayReq req = new PayReq();
        req.appId = weixinPayEntity.getAppid();
        req.partnerId = weixinPayEntity.getPartnerid();
        req.prepayId = weixinPayEntity.getPrepayid();
        req.packageValue = weixinPayEntity.getPackageValue();
        req.nonceStr = weixinPayEntity.getNoncestr();
        req.timeStamp = weixinPayEntity.getTimestamp();
        req.sign = weixinPayEntity.getSign();

        // 微信返回应用时，结果交给当前等待支付结果的界面
        Deeper.eventHandler = eventHandler;
        // sendReq only reports whether the request was handed over. The result is kept in a final
        // local so the posted task can read it.
        final boolean sent = api.sendReq(req);
        // 与从微信返回一样，结果在之后的消息里送达
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A failed send becomes a PayResp with ERR_SENT_FAILED, so callers see the failure
                // through the same onResp path as a real result, and never synchronously inside
                // pay().
                if (!sent) {
                    PayResp resp = new PayResp();
                    resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
                    eventHandler.onResp(resp);
                } else {
                    api.handleIntent(activity.getIntent(), eventHandler);
                }
            }
        });
    }
}
