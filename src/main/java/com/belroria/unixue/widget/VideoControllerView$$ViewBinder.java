/*
 * Wires a VideoControllerView to the views of its inflated layout. In bind, each id is looked up
 * in the source, cast to the type of the matching field and stored on the target. Five of the
 * views get a debounced click listener that forwards to the target's single viewClick(View)
 * handler, which switches on the view id. unbind later clears the stored field references.
 */
package com.belroria.unixue.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class VideoControllerView$$ViewBinder<T extends com.belroria.unixue.widget.VideoControllerView> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each findRequiredView call is the description ButterKnife puts into the
   * error it throws when the id is missing from the source. So every view listed here must exist
   * in the layout or bind fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myloadprogressbar, "field 'myloadprogressbar'");
    target.myloadprogressbar = finder.castView(view, R.id.myloadprogressbar, "field 'myloadprogressbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // tv_start_btn is both stored as a field and given a click listener, so its lookup description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_start_btn, "field 'tv_start_btn' and method 'viewClick'");
    target.tv_start_btn = finder.castView(view, R.id.tv_start_btn, "field 'tv_start_btn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until a re-enable that it posts to the
        // main thread has run. That flag is shared by all such listeners, so one tap cannot fire
        // two bound handlers in the same frame.
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_start_pause_bottom, "field 'tv_start_pause_bottom'");
    target.tv_start_pause_bottom = finder.castView(view, R.id.tv_start_pause_bottom, "field 'tv_start_pause_bottom'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time'");
    target.tv_start_time = finder.castView(view, R.id.tv_start_time, "field 'tv_start_time'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time'");
    target.tv_end_time = finder.castView(view, R.id.tv_end_time, "field 'tv_end_time'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.my_videoview, "field 'my_videoview'");
    target.my_videoview = finder.castView(view, R.id.my_videoview, "field 'my_videoview'");
    view = finder.findRequiredView(source, R.id.li_load, "field 'li_load'");
    target.li_load = finder.castView(view, R.id.li_load, "field 'li_load'");
    view = finder.findRequiredView(source, R.id.view_narrow_icon, "field 'view_narrow_icon'");
    // The field is a plain View, so the found view is stored without a castView call.
    target.view_narrow_icon = view;
    view = finder.findRequiredView(source, R.id.img_video, "field 'img_video'");
    target.img_video = finder.castView(view, R.id.img_video, "field 'img_video'");
    view = finder.findRequiredView(source, R.id.rl_hint_img, "field 'rl_hint_img'");
    target.rl_hint_img = finder.castView(view, R.id.rl_hint_img, "field 'rl_hint_img'");
    view = finder.findRequiredView(source, R.id.rl_middle, "field 'rl_middle'");
    target.rl_middle = finder.castView(view, R.id.rl_middle, "field 'rl_middle'");
    view = finder.findRequiredView(source, R.id.li_video_bottom, "field 'li_video_bottom'");
    target.li_video_bottom = finder.castView(view, R.id.li_video_bottom, "field 'li_video_bottom'");
    view = finder.findRequiredView(source, R.id.rl_controller_all, "field 'rl_controller_all'");
    target.rl_controller_all = finder.castView(view, R.id.rl_controller_all, "field 'rl_controller_all'");
    // ll_return_expand, li_pause_restart, rl_all and li_narrow_expand only receive click listeners
    // and are not kept as fields.
    view = finder.findRequiredView(source, R.id.ll_return_expand, "method 'viewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.li_pause_restart, "method 'viewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_all, "method 'viewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.li_narrow_expand, "method 'viewClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.myloadprogressbar = null;
    target.tv_title = null;
    target.tv_start_btn = null;
    target.tv_start_pause_bottom = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.seekBar = null;
    target.my_videoview = null;
    target.li_load = null;
    target.view_narrow_icon = null;
    target.img_video = null;
    target.rl_hint_img = null;
    target.rl_middle = null;
    target.li_video_bottom = null;
    target.rl_controller_all = null;
  }
}
