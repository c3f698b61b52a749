/*
 * Binds AskActivity's list view, its refresh layout and the submit text view into the activity's
 * fields, and clears all three on unbind. No listeners are attached here, so this binding gives
 * submit_tv no click handler.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class AskActivity$$ViewBinder<T extends com.belroria.unixue.activity.AskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the binding if this id is absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.rl_list_view_refresh, "field 'rl_list_view_refresh'");
    target.rl_list_view_refresh = finder.castView(view, R.id.rl_list_view_refresh, "field 'rl_list_view_refresh'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'submit_tv'");
    target.submit_tv = finder.castView(view, R.id.submit_tv, "field 'submit_tv'");
  }

  @Override public void unbind(T target) {
    target.list_view = null;
    target.rl_list_view_refresh = null;
    target.submit_tv = null;
  }
}
