package com.belroria.unixue.event;

/**
 * 删除订单成功
 *
 */
public class DeleteOrderSuccessEvent {
}
