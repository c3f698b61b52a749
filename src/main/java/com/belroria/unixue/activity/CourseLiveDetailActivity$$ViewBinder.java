/*
 * Binds the course-detail activity's layout views to its fields and routes several of their clicks
 * to the activity's viewClick handler. bind looks up each id in source through the Finder, which
 * fails when a required view is absent, then casts the view to the field's type and stores it on
 * target. Five ids get a debouncing click listener that forwards to target.viewClick, and three of
 * them, li_buy, li_org1 and li_consultation, get only the listener and no field. unbind nulls the
 * same fifteen fields that bind assigns, so the activity stops holding the views.
 */
package com.belroria.unixue.activity;

import android.view.View;

import com.belroria.unixue.R;

/**
 * The bound type T is the activity or any subclass of it, so one binder serves all of them.
 */
public class CourseLiveDetailActivity$$ViewBinder<T extends com.belroria.unixue.activity.CourseLiveDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * The quoted text passed with each lookup names the field or method, and it appears in the
     * error raised when that view is missing from source.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.li_video, "field 'li_video'");
        target.li_video = finder.castView(view, R.id.li_video, "field 'li_video'");
        view = finder.findRequiredView(source, R.id.li_appoint, "field 'li_appoint'");
        target.li_appoint = finder.castView(view, R.id.li_appoint, "field 'li_appoint'");
        view = finder.findRequiredView(source, R.id.view_appoint_ver, "field 'view_appoint_ver'");
        // view_appoint_ver is declared as a plain View, so it needs no cast.
        target.view_appoint_ver = view;
        // One lookup serves both the tv_collect field and its click handler, which is why the
        // description names both.
        view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'viewClick'");
        target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
        // ButterKnife's debouncing listener drops a click that arrives while a previous click is
        // still being handled, so a quick double tap calls viewClick once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.viewClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.controlllerview, "field 'controlllerview'");
        target.controlllerview = finder.castView(view, R.id.controlllerview, "field 'controlllerview'");
        // The field name differs from the layout id here, so the id is tabs but the field is
        // pagerSlidingTabStrip.
        view = finder.findRequiredView(source, R.id.tabs, "field 'pagerSlidingTabStrip'");
        target.pagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'pagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.li_bottom_video, "field 'li_bottom_video'");
        target.li_bottom_video = finder.castView(view, R.id.li_bottom_video, "field 'li_bottom_video'");
        view = finder.findRequiredView(source, R.id.li_all, "field 'li_all'");
        target.li_all = finder.castView(view, R.id.li_all, "field 'li_all'");
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy'");
        target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
        view = finder.findRequiredView(source, R.id.drag_layout, "field 'drag_layout'");
        target.drag_layout = finder.castView(view, R.id.drag_layout, "field 'drag_layout'");
        view = finder.findRequiredView(source, R.id.bottom_left_iv, "field 'bottom_left_iv'");
        target.bottom_left_iv = finder.castView(view, R.id.bottom_left_iv, "field 'bottom_left_iv'");
        view = finder.findRequiredView(source, R.id.bottom_left_tv, "field 'bottom_left_tv'");
        target.bottom_left_tv = finder.castView(view, R.id.bottom_left_tv, "field 'bottom_left_tv'");
        view = finder.findRequiredView(source, R.id.iv_feed_back, "field 'iv_feed_back' and method 'viewClick'");
        target.iv_feed_back = finder.castView(view, R.id.iv_feed_back, "field 'iv_feed_back'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.viewClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
        target.view_bottom = finder.castView(view, R.id.view_bottom, "field 'view_bottom'");
        // li_buy has no field on the activity, so the view is used only to attach the click
        // listener.
        view = finder.findRequiredView(source, R.id.li_buy, "method 'viewClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.viewClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.li_org1, "method 'viewClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.viewClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.li_consultation, "method 'viewClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.viewClick(p0);
                    }
                });
    }

    /**
     * unbind clears every field that bind set, in the same order. The click listeners stay on the
     * views, and each still refers to target.
     */
    @Override public void unbind(final T target) {
        target.li_video = null;
        target.li_appoint = null;
        target.view_appoint_ver = null;
        target.tv_collect = null;
        target.controlllerview = null;
        target.pagerSlidingTabStrip = null;
        target.viewPager = null;
        target.li_bottom_video = null;
        target.li_all = null;
        target.tv_buy = null;
        target.drag_layout = null;
        target.bottom_left_iv = null;
        target.bottom_left_tv = null;
        target.iv_feed_back = null;
        target.view_bottom = null;
    }
}
