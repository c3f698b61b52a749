/*
 * Connects AdvanceStep1Activity to its inflated layout. bind looks up each required view by id and
 * stores the amount field and the minimum-amount hint in the activity's fields. It forwards every
 * text change of the amount field to edChange and sends debounced submit clicks to viewClick.
 * unbind clears the two view fields so the activity no longer holds the views.
 */
package com.belroria.unixue.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class AdvanceStep1Activity$$ViewBinder<T extends com.belroria.unixue.activity.AdvanceStep1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_set_nick, "field 'et_set_nick' and method 'edChange'");
    target.et_set_nick = finder.castView(view, R.id.et_set_nick, "field 'et_set_nick'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.edChange();
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_low, "field 'tv_low'");
    target.tv_low = finder.castView(view, R.id.tv_low, "field 'tv_low'");
    view = finder.findRequiredView(source, R.id.tv_set_submit, "method 'viewClick'");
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
    target.tv_low = null;
  }
}
