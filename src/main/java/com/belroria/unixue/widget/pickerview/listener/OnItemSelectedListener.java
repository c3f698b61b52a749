/*
 * Callback that receives the index of the item selected in a picker.
 */
package com.belroria.unixue.widget.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
