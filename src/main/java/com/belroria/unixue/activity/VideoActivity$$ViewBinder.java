/*
 * Fills VideoActivity's controlllerview for ButterKnife. bind finds R.id.controlllerview in the
 * source, failing with the given field description if it is missing, then casts it and stores it.
 * unbind sets the field back to null.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.VideoControllerView;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.controlllerview, "field 'controlllerview'");
    target.controlllerview = finder.castView(view, R.id.controlllerview, "field 'controlllerview'");
  }

  @Override public void unbind(T target) {
    target.controlllerview = null;
  }
}
