/*
 * Wires CourseDetailActivity's annotated views and click handlers to its inflated layout. bind
 * looks up each required view in source and stores four of them in fields on the target. It also
 * gives six views, two of which are also fields, a debounced listener that forwards to
 * target.viewClick. unbind nulls the four fields again and leaves the listeners on the views.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if source lacks the id, and its description string names the
   * field or method in that error. A layout missing any of these ids therefore fails here, not
   * later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'viewClick'");
    target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pulltorefreshlistview, "field 'pulltorefreshlistview'");
    target.pulltorefreshlistview = finder.castView(view, R.id.pulltorefreshlistview, "field 'pulltorefreshlistview'");
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.view_bottom = finder.castView(view, R.id.view_bottom, "field 'view_bottom'");
    view = finder.findRequiredView(source, R.id.iv_feed_back, "field 'iv_feed_back' and method 'viewClick'");
    target.iv_feed_back = finder.castView(view, R.id.iv_feed_back, "field 'iv_feed_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // From here on the ids are only click targets and no field receives them, which is why unbind
    // below clears just four fields.
    view = finder.findRequiredView(source, R.id.li_buy, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_org1, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_consultation, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_appoint, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_collect = null;
    target.pulltorefreshlistview = null;
    target.view_bottom = null;
    target.iv_feed_back = null;
  }
}
