/*
 * Wraps one refund reason string; the no-argument constructor allows reflective creation, and the
 * other builds a reason directly.
 */
package com.belroria.unixue.entity;

public class RefundReasonEntity extends BaseEntity {
    public RefundReasonEntity() {
    }

    public RefundReasonEntity(String reason) {
        this.reason = reason;
    }

    public String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
