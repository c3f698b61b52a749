/*
 * Connects the twelve view fields of OneYuanLessonActivity to views in its layout, and later
 * releases them. bind looks up each view by resource id in the given source, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null. So bind must
 * run before any of these fields is read, and after unbind they are empty again.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class OneYuanLessonActivity$$ViewBinder<T extends com.belroria.unixue.activity.OneYuanLessonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: ButterKnife's finder fails when the id is missing from source. The
   * quoted field name is the text reported for that failure, and for castView when the view's type
   * does not fit the field. The local view is reused for each id in turn.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_list_view_refresh, "field 'course_list_view_refresh'");
    target.course_list_view_refresh = finder.castView(view, R.id.course_list_view_refresh, "field 'course_list_view_refresh'");
    view = finder.findRequiredView(source, R.id.course_list_view, "field 'course_list_view'");
    target.course_list_view = finder.castView(view, R.id.course_list_view, "field 'course_list_view'");
    view = finder.findRequiredView(source, R.id.org_list_view_refresh, "field 'org_list_view_refresh'");
    target.org_list_view_refresh = finder.castView(view, R.id.org_list_view_refresh, "field 'org_list_view_refresh'");
    view = finder.findRequiredView(source, R.id.org_list_view, "field 'org_list_view'");
    target.org_list_view = finder.castView(view, R.id.org_list_view, "field 'org_list_view'");
    // The field top_headview_tab is filled from the id top_head_view_tab; the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.top_head_view_tab, "field 'top_headview_tab'");
    target.top_headview_tab = finder.castView(view, R.id.top_head_view_tab, "field 'top_headview_tab'");
    view = finder.findRequiredView(source, R.id.common_left_lay, "field 'common_left_lay'");
    target.common_left_lay = finder.castView(view, R.id.common_left_lay, "field 'common_left_lay'");
    view = finder.findRequiredView(source, R.id.common_center_title, "field 'common_center_title'");
    target.common_center_title = finder.castView(view, R.id.common_center_title, "field 'common_center_title'");
    view = finder.findRequiredView(source, R.id.segment, "field 'segment'");
    target.segment = finder.castView(view, R.id.segment, "field 'segment'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.view_search, "field 'view_search'");
    target.view_search = finder.castView(view, R.id.view_search, "field 'view_search'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the target keeps no references
   * to the layout's views afterwards.
   */
  @Override public void unbind(T target) {
    target.course_list_view_refresh = null;
    target.course_list_view = null;
    target.org_list_view_refresh = null;
    target.org_list_view = null;
    target.top_headview_tab = null;
    target.common_left_lay = null;
    target.common_center_title = null;
    target.segment = null;
    target.et_search = null;
    target.view_search = null;
    target.search_layout = null;
    target.empty_view = null;
  }
}
