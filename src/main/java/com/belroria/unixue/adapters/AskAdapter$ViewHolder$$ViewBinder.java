/*
 * Binds an AskAdapter.ViewHolder to a question row: bind finds the four required views by id and
 * stores them on the holder, and unbind clears the same four fields.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class AskAdapter$ViewHolder$$ViewBinder<T extends AskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so the row layout must contain all
    // four views.
    view = finder.findRequiredView(source, R.id.user_head_iv, "field 'user_head_iv'");
    target.user_head_iv = finder.castView(view, R.id.user_head_iv, "field 'user_head_iv'");
    view = finder.findRequiredView(source, R.id.user_head_tv, "field 'user_head_tv'");
    target.user_head_tv = finder.castView(view, R.id.user_head_tv, "field 'user_head_tv'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottom_view'");
    // bottom_view is declared as a plain View, so it is stored without castView.
    target.bottom_view = view;
    view = finder.findRequiredView(source, R.id.user_content_tv, "field 'user_content_tv'");
    target.user_content_tv = finder.castView(view, R.id.user_content_tv, "field 'user_content_tv'");
  }

  /**
   * Clears every field bind set so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.user_head_iv = null;
    target.user_head_tv = null;
    target.bottom_view = null;
    target.user_content_tv = null;
  }
}
