/*
 * Puts the bill screen's refresh layout, list view and empty-state container into MyBillActivity's
 * fields during bind, finding each by its id and casting it to the field's type. unbind sets all
 * three back to null, so the activity stops referencing those views.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class MyBillActivity$$ViewBinder<T extends MyBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_refresh, "field 'rlListviewRefresh'");
    target.rlListviewRefresh = finder.castView(view, R.id.rl_refresh, "field 'rlListviewRefresh'");
    view = finder.findRequiredView(source, R.id.listview_two, "field 'listview_two'");
    target.listview_two = finder.castView(view, R.id.listview_two, "field 'listview_two'");
    view = finder.findRequiredView(source, R.id.li_nodata, "field 'li_nodata'");
    target.li_nodata = finder.castView(view, R.id.li_nodata, "field 'li_nodata'");
  }

  @Override public void unbind(T target) {
    target.rlListviewRefresh = null;
    target.listview_two = null;
    target.li_nodata = null;
  }
}
