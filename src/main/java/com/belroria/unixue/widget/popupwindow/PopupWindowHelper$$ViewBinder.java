/*
 * Binds the popup layout's listview into PopupWindowHelper, failing if the id is absent, and
 * clears the field again on unbind.
 */
package com.belroria.unixue.widget.popupwindow;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class PopupWindowHelper$$ViewBinder<T extends PopupWindowHelper> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
