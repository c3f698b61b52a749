/*
 * Binds the three views of a LearnMaterialsAdapter.ViewHolder through ButterKnife: bind looks each
 * view up by id in the source and casts it into the matching holder field, and unbind clears those
 * fields again.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class LearnMaterialsAdapter$ViewHolder$$ViewBinder<T extends LearnMaterialsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when an id is absent, so each of these
   * ids must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.learn_materials_iv, "field 'learn_materials_iv'");
    target.learn_materials_iv = finder.castView(view, R.id.learn_materials_iv, "field 'learn_materials_iv'");
    view = finder.findRequiredView(source, R.id.learn_materials_name_tv, "field 'learn_materialsname_tv'");
    target.learn_materialsname_tv = finder.castView(view, R.id.learn_materials_name_tv, "field 'learn_materialsname_tv'");
    view = finder.findRequiredView(source, R.id.learn_materials_size_tv, "field 'learn_materialssize_tv'");
    target.learn_materialssize_tv = finder.castView(view, R.id.learn_materials_size_tv, "field 'learn_materialssize_tv'");
  }

  @Override public void unbind(T target) {
    target.learn_materials_iv = null;
    target.learn_materialsname_tv = null;
    target.learn_materialssize_tv = null;
  }
}
