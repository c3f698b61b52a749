package com.belroria.unixue.event;

/**
 * 直播课程的支付成功
 *
 */
public class LivePaySuccessEvent {
}
