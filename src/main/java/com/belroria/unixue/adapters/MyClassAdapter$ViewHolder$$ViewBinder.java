/*
 * Binds the five TextViews and the RelativeLayout of a MyClassAdapter.ViewHolder to the views of a
 * class row, and clears them again, following ButterKnife's ViewBinder contract.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class MyClassAdapter$ViewHolder$$ViewBinder<T extends MyClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist under source; castView checks the found view against the field's type, so
   * ll_item_class has to be a RelativeLayout in the layout even though its id reads like a
   * LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'"); 
    view = finder.findRequiredView(source, R.id.tv_icon, "field 'tv_icon'");
    target.tv_icon = finder.castView(view, R.id.tv_icon, "field 'tv_icon'"); 
    view = finder.findRequiredView(source, R.id.tv_left_icon, "field 'tv_left_icon'");
    target.tv_left_icon = finder.castView(view, R.id.tv_left_icon, "field 'tv_left_icon'"); 
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'"); 
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tv_org_name'");
    target.tv_org_name = finder.castView(view, R.id.tv_org_name, "field 'tv_org_name'"); 
    view = finder.findRequiredView(source, R.id.ll_item_class, "field 'll_item_class'");
    target.ll_item_class = finder.castView(view, R.id.ll_item_class, "field 'll_item_class'"); 
  }

  /**
   * Clears all six references; bind is needed again before the fields are used.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_icon = null;
    target.tv_left_icon = null;
    target.tv_name = null;
    target.tv_org_name = null;
    target.ll_item_class = null;
  }
}
