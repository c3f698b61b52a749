/*
 * Connects the views of the course list layout to the matching fields of a CourseLiveListActivity,
 * and releases them again. bind looks up each view by its resource id through the ButterKnife
 * finder, casts it to the field's declared type and stores it on the target. unbind sets the same
 * eleven fields back to null. bind must run after the layout is set, since every lookup is a
 * required one.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class CourseLiveListActivity$$ViewBinder<T extends com.belroria.unixue.activity.CourseLiveListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // title_bar is declared as a plain View, so the found view is stored without a castView call;
    // the other fields go through castView to reach their declared widget types.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = view;
    view = finder.findRequiredView(source, R.id.top_headview_tab, "field 'top_headview_tab'");
    target.top_headview_tab = finder.castView(view, R.id.top_headview_tab, "field 'top_headview_tab'");
    view = finder.findRequiredView(source, R.id.course_list_view, "field 'course_list_view'");
    target.course_list_view = finder.castView(view, R.id.course_list_view, "field 'course_list_view'");
    view = finder.findRequiredView(source, R.id.course_list_view_refresh, "field 'course_list_view_refresh'");
    target.course_list_view_refresh = finder.castView(view, R.id.course_list_view_refresh, "field 'course_list_view_refresh'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
    view = finder.findRequiredView(source, R.id.act_course_live_left_lay, "field 'act_course_live_left_lay'");
    target.act_course_live_left_lay = finder.castView(view, R.id.act_course_live_left_lay, "field 'act_course_live_left_lay'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'search_layout'");
    target.search_layout = finder.castView(view, R.id.search_layout, "field 'search_layout'");
    view = finder.findRequiredView(source, R.id.course_live_list_title, "field 'course_live_list_title'");
    target.course_live_list_title = finder.castView(view, R.id.course_live_list_title, "field 'course_live_list_title'");
    view = finder.findRequiredView(source, R.id.act_course_live_right_text, "field 'act_course_live_right_text'");
    target.act_course_live_right_text = finder.castView(view, R.id.act_course_live_right_text, "field 'act_course_live_right_text'");
    // The layout id is search_et while the field is search_Et; the description string names the
    // field, so a failed lookup points at the right member.
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_Et'");
    target.search_Et = finder.castView(view, R.id.search_et, "field 'search_Et'");
    view = finder.findRequiredView(source, R.id.search_icon_layout, "field 'search_icon_layout'");
    target.search_icon_layout = finder.castView(view, R.id.search_icon_layout, "field 'search_icon_layout'");
  }

  @Override
  public void unbind(T target) {
    target.title_bar = null;
    target.top_headview_tab = null;
    target.course_list_view = null;
    target.course_list_view_refresh = null;
    target.empty_view = null;
    target.act_course_live_left_lay = null;
    target.search_layout = null;
    target.course_live_list_title = null;
    target.act_course_live_right_text = null;
    target.search_Et = null;
    target.search_icon_layout = null;
  }
}
