/*
 * Binds CallPhoneDialog's listview field and forwards debounced clicks on view_all to its
 * viewClick. unbind clears only the list reference.
 */
package com.belroria.unixue.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class CallPhoneDialog$$ViewBinder<T extends CallPhoneDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the given view has no listview id.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_all, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
