/*
 * Binds a CallPhoneListAdapter.ViewHolder by finding the required tv_content view and casting it
 * to TextView; unbind clears that single field so the holder drops the row's view.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class CallPhoneListAdapter$ViewHolder$$ViewBinder<T extends CallPhoneListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
