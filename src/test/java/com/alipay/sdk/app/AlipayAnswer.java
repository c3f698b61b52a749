package com.alipay.sdk.app;

/** Sets what the Alipay stand-in answers: paid ("9000") or, as by default, cancelled ("6001"). */
public final class AlipayAnswer {
    private AlipayAnswer() {
    }

    public static void paid(boolean paid) {
        PayTask.resultStatus = paid ? "9000" : "6001";
    }
}
