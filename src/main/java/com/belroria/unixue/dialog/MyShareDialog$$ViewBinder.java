/*
 * Wires a MyShareDialog to its inflated layout: bind looks up the tv_hint view and stores it in
 * the dialog, then attaches one debouncing click listener to each of the three row views, all
 * forwarding to viewClick. unbind clears only the field and leaves the listeners in place.
 */
package com.belroria.unixue.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class MyShareDialog$$ViewBinder<T extends com.belroria.unixue.dialog.MyShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so the layout passed as source must
    // contain every id used in this method.
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.li_item1, "method 'viewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_item2, "method 'viewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_all, "method 'viewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override  public void unbind(T target) {
    target.tv_hint = null;
  }
}
