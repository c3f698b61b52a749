/*
 * Binds FeedBackActivity's grid_view field to the view with id grid_view, using a required lookup.
 * unbind sets the field back to null.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.GridViewWithHeaderAndFooter;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = finder.castView(view, R.id.grid_view, "field 'grid_view'");
  }

  @Override public void unbind(T target) {
    target.grid_view = null;
  }
}
