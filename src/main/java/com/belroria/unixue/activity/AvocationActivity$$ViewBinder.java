/*
 * Looks up the activity's grid, top bar and content views in its layout and assigns them to the
 * activity's fields. It also routes save-button clicks to viewClick through a debouncing listener,
 * and unbind clears the stored field references.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class AvocationActivity$$ViewBinder<T extends com.belroria.unixue.activity.AvocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so each of these views must exist in the
    // layout; castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.li_top_all, "field 'li_top_all'");
    target.li_top_all = view;
    view = finder.findRequiredView(source, R.id.li_content, "field 'li_content'");
    target.li_content = finder.castView(view, R.id.li_content, "field 'li_content'");
    // The save button is not stored in a field; only its listener refers to target.
    view = finder.findRequiredView(source, R.id.bu_save, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.gridview = null;
    target.li_top_all = null;
    target.li_content = null;
  }
}
