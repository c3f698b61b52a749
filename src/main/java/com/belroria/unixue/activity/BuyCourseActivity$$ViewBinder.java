/*
 * Binds and clears the ll_no_pay layout field of a BuyCourseActivity: bind looks up the required
 * view by its id and casts it into the field, and unbind sets the field back to null.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class BuyCourseActivity$$ViewBinder<T extends com.belroria.unixue.activity.BuyCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_no_pay, "field 'll_no_pay'");
    target.ll_no_pay = finder.castView(view, R.id.ll_no_pay, "field 'll_no_pay'");
  }

  @Override public void unbind(T target) {
    target.ll_no_pay = null;
  }
}
