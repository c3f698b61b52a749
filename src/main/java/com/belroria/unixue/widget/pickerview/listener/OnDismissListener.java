/*
 * Callback notified with an object when a picker is dismissed.
 */
package com.belroria.unixue.widget.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
