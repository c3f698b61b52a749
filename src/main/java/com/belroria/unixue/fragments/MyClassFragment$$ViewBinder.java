/*
 * Looks up the required list view with id lv_class in the source, assigns it to the fragment's
 * lv_class field, and clears that field again on unbind.
 */
package com.belroria.unixue.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.MyClassListView;

public class MyClassFragment$$ViewBinder<T extends MyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error ButterKnife raises if the required view
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.lv_class, "field 'lv_class'");
    target.lv_class = finder.castView(view, R.id.lv_class, "field 'lv_class'");
  }

  @Override
  public void unbind(T target) {
    target.lv_class = null;
  }
}
