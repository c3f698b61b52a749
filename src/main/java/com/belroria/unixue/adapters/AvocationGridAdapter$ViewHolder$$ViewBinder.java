/*
 * Binds an AvocationGridAdapter.ViewHolder to a grid cell: bind finds the icon, the text and the
 * two background layouts by id and casts each to its field type, and unbind clears all four
 * fields.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class AvocationGridAdapter$ViewHolder$$ViewBinder<T extends AvocationGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the cell layout has no view with the id, so all four ids must
    // be present in it.
    view = finder.findRequiredView(source, R.id.image_icon, "field 'image_icon'");
    target.image_icon = finder.castView(view, R.id.image_icon, "field 'image_icon'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.li_bg, "field 'li_bg'");
    target.li_bg = finder.castView(view, R.id.li_bg, "field 'li_bg'");
    view = finder.findRequiredView(source, R.id.li_bg1, "field 'li_bg1'");
    target.li_bg1 = finder.castView(view, R.id.li_bg1, "field 'li_bg1'");
  }

  /**
   * Nulls the same four fields bind set, dropping the holder's references to the cell's views.
   */
  @Override public void unbind(T target) {
    target.image_icon = null;
    target.tv_content = null;
    target.li_bg = null;
    target.li_bg1 = null;
  }
}
