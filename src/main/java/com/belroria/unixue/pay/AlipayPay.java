/*
 * Starts an Alipay payment on a new thread and hands the raw result string to the caller's
 * Handler, whose Looper thread receives it.
 */
package com.belroria.unixue.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在子线程调起支付，结果串以 what=1 的消息发给 handler，由 PayResult 解析
 */
public class AlipayPay {
    /** 支付宝支付结果消息 */
    public static final int SDK_PAY_FLAG = 1;

    Activity activity;
    Handler handler;

    public AlipayPay(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * @param payInfo 服务端签好的订单信息
     */
    public void pay(final String payInfo) {
        // PayTask.pay 会阻塞，不能在主线程调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                String result = payTask.pay(payInfo, true);
                // obtainMessage sets what to SDK_PAY_FLAG and obj to the result string, so the
                // handler has to check what and then parse obj.
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
