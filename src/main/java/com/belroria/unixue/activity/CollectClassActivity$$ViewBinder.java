/*
 * Copies the list view and the refresh layout from the source into a CollectClassActivity's fields
 * by id. Each lookup is required, so a layout without either id fails at bind with the quoted
 * field name.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class CollectClassActivity$$ViewBinder<T extends CollectClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.rl_listview_refresh, "field 'rlListviewRefresh'");
    target.rlListviewRefresh = finder.castView(view, R.id.rl_listview_refresh, "field 'rlListviewRefresh'");
  }

  /**
   * Clears both fields so the activity stops holding the views once binding ends.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.rlListviewRefresh = null;
  }
}
