/*
 * Wires OrgIndexActivity's layout views into its fields and sends four of them to its viewClick
 * method, in the generated binder form that ButterKnife.bind looks up for the activity class. bind
 * finds each id in source through the finder, casts the view to the field's type and assigns it.
 * Four ids get a debounced click listener that forwards to target.viewClick. unbind clears the
 * sixteen view fields and must follow a bind; it leaves the click listeners on the views.
 */
package com.belroria.unixue.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.belroria.unixue.R;
import com.belroria.unixue.widget.dragtoplayout.DragTopLayout;

/**
 * The type bound T lets the same binder serve OrgIndexActivity and any subclass, since it only
 * touches fields and a method declared there.
 */
public class OrgIndexActivity$$ViewBinder<T extends OrgIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to assign
    // it or attach a listener.
    View view;
    // findRequiredView fails with an exception that names the description string if the id is
    // absent from source, so each of these ids must exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.tabs, "field 'pagerSlidingTabStrip'");
    target.pagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'pagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.drag_layout, "field 'drag_layout'");
    target.drag_layout = finder.castView(view, R.id.drag_layout, "field 'drag_layout'");
    view = finder.findRequiredView(source, R.id.iv_index, "field 'iv_index'");
    target.iv_index = finder.castView(view, R.id.iv_index, "field 'iv_index'");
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
    // This view is both stored in a field and given a click handler, so one lookup serves both,
    // and the description names both uses for the error message.
    view = finder.findRequiredView(source, R.id.iv_feed_back, "field 'iv_feed_back' and method 'viewClick'");
    target.iv_feed_back = finder.castView(view, R.id.iv_feed_back, "field 'iv_feed_back'");
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself, so a quick
    // double tap calls viewClick once; viewClick tells the sources apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    // ll_consult, ll_share and ll_collect have no field on the activity; they are looked up only
    // to attach the listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_consult, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_collect, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
  }

  /**
   * Nulling the fields lets the activity stop referencing its views; any code that reads them
   * after this sees null.
   */
  @Override
  public void unbind(T target) {
    // The sixteen fields cleared here are the same set assigned in bind, in the same order.
    target.pagerSlidingTabStrip = null;
    target.viewPager = null;
    target.drag_layout = null;
    target.iv_index = null;
    target.tv_org_name = null;
    target.tv_slogan = null;
    target.li_top_item = null;
    target.tv_level = null;
    target.tv_org_type = null;
    target.tv_org_score = null;
    target.line_up_num = null;
    target.line_down_num = null;
    target.tv_org_guarantee = null;
    target.tv_org_branch = null;
    target.tv_collect = null;
    target.iv_feed_back = null;
  }
}
