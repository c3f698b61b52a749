/*
 * Lets ButterKnife set the fragment's list_view field from R.id.list_view with a required lookup,
 * and clear it again on unbind.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class CouseLiveTab3Fragment$$ViewBinder<T extends CouseLiveTab3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
  }

  @Override public void unbind(T target) {
    target.list_view = null;
  }
}
