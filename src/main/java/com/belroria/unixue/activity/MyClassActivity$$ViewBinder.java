/*
 * Fills an activity's two view fields from its layout: bind looks up each required id under source
 * and casts it to the field's type, and unbind sets the same two fields back to null.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class MyClassActivity$$ViewBinder<T extends com.belroria.unixue.activity.MyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so both fields hold
    // views once bind returns.
    view = finder.findRequiredView(source, R.id.myclass_refresh, "field 'myclass_refresh'");
    target.myclass_refresh = (BGARefreshLayout) finder.castView(view, R.id.myclass_refresh, "field 'myclass_refresh'");
    view = finder.findRequiredView(source, R.id.lv_class, "field 'lv_class'");
    target.lv_class = (ListView) finder.castView(view, R.id.lv_class, "field 'lv_class'");
  }

  @Override public void unbind(T target) {
    target.myclass_refresh = null;
    target.lv_class = null;
  }
}
