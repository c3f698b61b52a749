// Stand-in for the Alipay SDK (not obtainable here): only the members this app calls; no Alipay to pay with, so payments answer unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 支付宝支付任务；pay 会阻塞，需在子线程调用
 */
public class PayTask {

    /**
     * 替身"支付宝"的回答状态；默认 6001（用户中途取消，未支付）。只有测试代码会改它
     */
    static String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param orderInfo        服务端签好的订单信息
     * @param isShowPayLoading 是否显示等待界面（替身不显示）
     * @return 结果串：resultStatus={..};memo={..};result={..}
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        boolean paid = "9000".equals(status);
        String memo = paid ? "" : "用户中途取消";
        String result = paid ? orderInfo : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
