/*
 * Binds the view fields of an OrgIndexSimplifyActivity, or a subclass, through ButterKnife's
 * Finder and wires its clickable views to one handler. bind looks up each required id in the
 * source, casts the view into the matching target field, and attaches a debouncing listener that
 * forwards to the target's viewClick for four ids. unbind later nulls every field that bind
 * assigned. Because the fields are assigned directly, they must stay non-private in the activity,
 * and each id must exist in the layout that is bound.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.TextureMapView;
import com.belroria.unixue.R;

/**
 * T lets one binder serve the activity and any subclass; every assignment writes straight into the
 * target's fields instead of returning views.
 */
public class OrgIndexSimplifyActivity$$ViewBinder<T extends com.belroria.unixue.activity.OrgIndexSimplifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // findRequiredView and before the next lookup overwrites view.
    View view;
    // The quoted text names the field or method that needs the view, and it appears in the error
    // ButterKnife raises when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.iv_index, "field 'iv_index'");
    target.iv_index = finder.castView(view, R.id.iv_index, "field 'iv_index'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.org_course_layout, "field 'org_course_layout'");
    target.org_course_layout = finder.castView(view, R.id.org_course_layout, "field 'org_course_layout'");
    view = finder.findRequiredView(source, R.id.course_layout, "field 'course_layout'");
    target.course_layout = finder.castView(view, R.id.course_layout, "field 'course_layout'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tv_org_name'");
    target.tv_org_name = finder.castView(view, R.id.tv_org_name, "field 'tv_org_name'");
    view = finder.findRequiredView(source, R.id.tv_slogan, "field 'tv_slogan'");
    target.tv_slogan = finder.castView(view, R.id.tv_slogan, "field 'tv_slogan'");
    view = finder.findRequiredView(source, R.id.li_top_item, "field 'li_top_item'");
    target.li_top_item = finder.castView(view, R.id.li_top_item, "field 'li_top_item'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_org_type, "field 'tv_org_type'");
    target.tv_org_type = finder.castView(view, R.id.tv_org_type, "field 'tv_org_type'");
    view = finder.findRequiredView(source, R.id.tv_org_score, "field 'tv_org_score'");
    target.tv_org_score = finder.castView(view, R.id.tv_org_score, "field 'tv_org_score'");
    view = finder.findRequiredView(source, R.id.org_desc, "field 'org_desc'");
    target.org_desc = finder.castView(view, R.id.org_desc, "field 'org_desc'");
    view = finder.findRequiredView(source, R.id.tv_branch_phone, "field 'tv_branch_phone'");
    target.tv_branch_phone = finder.castView(view, R.id.tv_branch_phone, "field 'tv_branch_phone'");
    view = finder.findRequiredView(source, R.id.line_up_num, "field 'line_up_num'");
    target.line_up_num = finder.castView(view, R.id.line_up_num, "field 'line_up_num'");
    view = finder.findRequiredView(source, R.id.line_down_num, "field 'line_down_num'");
    target.line_down_num = finder.castView(view, R.id.line_down_num, "field 'line_down_num'");
    view = finder.findRequiredView(source, R.id.tv_org_guarantee, "field 'tv_org_guarantee'");
    target.tv_org_guarantee = finder.castView(view, R.id.tv_org_guarantee, "field 'tv_org_guarantee'");
    view = finder.findRequiredView(source, R.id.tv_org_branch, "field 'tv_org_branch'");
    target.tv_org_branch = finder.castView(view, R.id.tv_org_branch, "field 'tv_org_branch'");
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
    target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    // iv_feed_back is both stored as a field and used as a click target, so its description names
    // both uses and one lookup serves the two bindings.
    view = finder.findRequiredView(source, R.id.iv_feed_back, "field 'iv_feed_back' and method 'viewClick'");
    target.iv_feed_back = finder.castView(view, R.id.iv_feed_back, "field 'iv_feed_back'");
    // The debouncing base class swallows a click that arrives too soon after the previous one, so
    // a quick double tap calls viewClick once and starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab1_li_campus, "field 'tab1_li_campus'");
    target.tab1_li_campus = finder.castView(view, R.id.tab1_li_campus, "field 'tab1_li_campus'");
    view = finder.findRequiredView(source, R.id.tab1_li_branch_content, "field 'tab1_li_branch_content'");
    target.tab1_li_branch_content = finder.castView(view, R.id.tab1_li_branch_content, "field 'tab1_li_branch_content'");
    view = finder.findRequiredView(source, R.id.tab1_li_org_desc, "field 'tab1_li_org_desc'");
    target.tab1_li_org_desc = finder.castView(view, R.id.tab1_li_org_desc, "field 'tab1_li_org_desc'");
    view = finder.findRequiredView(source, R.id.tab1_li_phone, "field 'tab1_li_phone'");
    target.tab1_li_phone = finder.castView(view, R.id.tab1_li_phone, "field 'tab1_li_phone'");
    // ll_consult, ll_share and ll_collect have no matching field, so they are looked up only to
    // attach a listener, and the activity reaches them only through the View passed to viewClick.
    view = finder.findRequiredView(source, R.id.ll_consult, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.iv_index = null;
    target.mapView = null;
    target.org_course_layout = null;
    target.course_layout = null;
    target.tv_org_name = null;
    target.tv_slogan = null;
    target.li_top_item = null;
    target.tv_level = null;
    target.tv_org_type = null;
    target.tv_org_score = null;
    target.org_desc = null;
    target.tv_branch_phone = null;
    target.line_up_num = null;
    target.line_down_num = null;
    target.tv_org_guarantee = null;
    target.tv_org_branch = null;
    target.tv_collect = null;
    target.iv_feed_back = null;
    target.tab1_li_campus = null;
    target.tab1_li_branch_content = null;
    target.tab1_li_org_desc = null;
    target.tab1_li_phone = null;
  }
}
