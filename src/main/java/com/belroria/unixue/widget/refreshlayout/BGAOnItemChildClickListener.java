package com.belroria.unixue.widget.refreshlayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click on a view inside a list row. Adapters pass the list, the clicked child, the row position
 * and the row's data object.
 */
public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position, Object object);
}
