/*
 * Fills the ListView and BGARefreshLayout fields of a LearnMaterialsActivity from views found by
 * id in source, casting each to its field type. findRequiredView and castView receive the field
 * name for their error text.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class LearnMaterialsActivity$$ViewBinder<T extends com.belroria.unixue.activity.LearnMaterialsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = (ListView) finder.castView(view, R.id.list_view, "field 'list_view'");
    view = (View) finder.findRequiredView(source, R.id.rl_list_view_refresh, "field 'rl_list_view_refresh'");
    target.rl_list_view_refresh = (BGARefreshLayout) finder.castView(view, R.id.rl_list_view_refresh, "field 'rl_list_view_refresh'");
  }

  /**
   * Clears both fields so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.list_view = null;
    target.rl_list_view_refresh = null;
  }
}
