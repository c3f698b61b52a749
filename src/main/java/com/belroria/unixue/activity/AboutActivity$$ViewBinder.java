/*
 * Wires AboutActivity's three TextView fields and its dial-row click handler to the layout, and
 * clears the fields on unbind; a missing id fails at bind time with the quoted description.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.version_code, "field 'versionCode'");
    target.versionCode = finder.castView(view, R.id.version_code, "field 'versionCode'");
    // ll_dial is only given a debouncing listener that forwards to viewClick and is not stored, so
    // unbind has no field to clear for it.
    view = finder.findRequiredView(source, R.id.ll_dial, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
    target.tv_phone = null;
    target.versionCode = null;
  }
}
