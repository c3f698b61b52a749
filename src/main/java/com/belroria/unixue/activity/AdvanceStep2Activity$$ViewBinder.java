/*
 * Connects AdvanceStep2Activity to its layout. bind stores the account-number and name fields from
 * the required views and sends debounced submit clicks to viewClick; unbind clears both fields.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class AdvanceStep2Activity$$ViewBinder<T extends com.belroria.unixue.activity.AdvanceStep2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_set_nick, "field 'et_set_nick'");
    target.et_set_nick = finder.castView(view, R.id.et_set_nick, "field 'et_set_nick'");
    view = finder.findRequiredView(source, R.id.et_set_name, "field 'et_set_name'");
    target.et_set_name = finder.castView(view, R.id.et_set_name, "field 'et_set_name'");
    view = finder.findRequiredView(source, R.id.tv_set_submit, "method 'viewClick'");
    // The debouncing listener ignores a click that follows another too closely, which keeps a
    // double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_set_nick = null;
    target.et_set_name = null;
  }
}
