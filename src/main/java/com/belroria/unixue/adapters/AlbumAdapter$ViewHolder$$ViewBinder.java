/*
 * Fills an AlbumAdapter.ViewHolder from an inflated album row. bind looks up five views by id,
 * casts each one to its field's type and stores it on the holder. unbind clears the same five
 * fields so the holder no longer keeps the row's views.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so all five ids must exist
    // in the album row layout; the quoted field text is what the error names.
    view = finder.findRequiredView(source, R.id.ll_album_head, "field 'll_album_head'");
    target.ll_album_head = finder.castView(view, R.id.ll_album_head, "field 'll_album_head'");
    view = finder.findRequiredView(source, R.id.tv_album_name, "field 'tv_album_name'");
    target.tv_album_name = finder.castView(view, R.id.tv_album_name, "field 'tv_album_name'");
    view = finder.findRequiredView(source, R.id.album_date, "field 'album_date'");
    target.album_date = finder.castView(view, R.id.album_date, "field 'album_date'");
    view = finder.findRequiredView(source, R.id.album_count, "field 'album_count'");
    target.album_count = finder.castView(view, R.id.album_count, "field 'album_count'");
    view = finder.findRequiredView(source, R.id.ll_album, "field 'll_album'");
    target.ll_album = finder.castView(view, R.id.ll_album, "field 'll_album'");
  }

  /**
   * Nulls exactly the fields bind assigned, releasing the holder's hold on the row's views.
   */
  @Override public void unbind(T target) {
    target.ll_album_head = null;
    target.tv_album_name = null;
    target.album_date = null;
    target.album_count = null;
    target.ll_album = null;
  }
}
