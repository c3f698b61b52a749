/*
 * Binds the album list view into AlbumActivity.lv_album when the activity is bound, and clears
 * that field on unbind so the activity stops referencing it.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class AlbumActivity$$ViewBinder<T extends com.belroria.unixue.activity.AlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_album, "field 'lv_album'");
    target.lv_album = finder.castView(view, R.id.lv_album, "field 'lv_album'");
  }

  @Override public void unbind(T target) {
    target.lv_album = null;
  }
}
