/*
 * Finds the six views that MyRedPactetActivity marks with @Bind by their ids in the given source,
 * casts each one and assigns it to the matching field of the target, and unbind sets the same
 * fields back to null. Every lookup is required, so a layout that lacks one of these ids fails
 * during bind with an error naming the field.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class MyRedPactetActivity$$ViewBinder<T extends MyRedPactetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id rl_refresh fills the field rlListviewRefresh; the other ids match their field names.
    view = finder.findRequiredView(source, R.id.rl_refresh, "field 'rlListviewRefresh'");
    target.rlListviewRefresh = (BGARefreshLayout) finder.castView(view, R.id.rl_refresh, "field 'rlListviewRefresh'");
    view = finder.findRequiredView(source, R.id.listview_two, "field 'listview_two'");
    target.listview_two = (ListView) finder.castView(view, R.id.listview_two, "field 'listview_two'");
    view = finder.findRequiredView(source, R.id.li_hintli, "field 'li_hintli'");
    target.li_hintli = (LinearLayout) finder.castView(view, R.id.li_hintli, "field 'li_hintli'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = (TextView) finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = (TextView) finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.li_nodata, "field 'li_nodata'");
    target.li_nodata = (LinearLayout) finder.castView(view, R.id.li_nodata, "field 'li_nodata'");
  }

  /**
   * Clears every reference set in bind so that the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.rlListviewRefresh = null;
    target.listview_two = null;
    target.li_hintli = null;
    target.tv_num = null;
    target.tv_info = null;
    target.li_nodata = null;
  }
}
