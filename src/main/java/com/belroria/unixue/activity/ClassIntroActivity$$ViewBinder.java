/*
 * Connects the intro screen's twelve view fields to their views by resource id, and clears them
 * again. bind finds each view in source through the Finder and casts it to the field's type.
 * unbind sets the same twelve fields to null, so the activity stops holding the views.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

/**
 * Typed to ClassIntroActivity or a subclass, and assigns the activity's package-private fields
 * directly, so it must stay in the same package.
 */
public class ClassIntroActivity$$ViewBinder<T extends ClassIntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks a view up and then casts it. findRequiredView fails for a missing id
   * and castView fails for a wrong type, and both use the quoted field name in their error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_obj, "field 'tv_obj'");
    target.tv_obj = finder.castView(view, R.id.tv_obj, "field 'tv_obj'");
    view = finder.findRequiredView(source, R.id.tv_feature, "field 'tv_feature'");
    target.tv_feature = finder.castView(view, R.id.tv_feature, "field 'tv_feature'");
    view = finder.findRequiredView(source, R.id.wv_class_context, "field 'wv_class_context'");
    target.wv_class_context = finder.castView(view, R.id.wv_class_context, "field 'wv_class_context'");
    view = finder.findRequiredView(source, R.id.wv_class_intro, "field 'wv_class_intro'");
    target.wv_class_intro = finder.castView(view, R.id.wv_class_intro, "field 'wv_class_intro'");
    view = finder.findRequiredView(source, R.id.wv_curriculum_schedule, "field 'wv_curriculum_schedule'");
    target.wv_curriculum_schedule = finder.castView(view, R.id.wv_curriculum_schedule, "field 'wv_curriculum_schedule'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
    target.ll_name = finder.castView(view, R.id.ll_name, "field 'll_name'");
    view = finder.findRequiredView(source, R.id.ll_obj, "field 'll_obj'");
    target.ll_obj = finder.castView(view, R.id.ll_obj, "field 'll_obj'");
    view = finder.findRequiredView(source, R.id.ll_feature, "field 'll_feature'");
    target.ll_feature = finder.castView(view, R.id.ll_feature, "field 'll_feature'");
    view = finder.findRequiredView(source, R.id.ll_context, "field 'll_context'");
    target.ll_context = finder.castView(view, R.id.ll_context, "field 'll_context'");
    view = finder.findRequiredView(source, R.id.ll_intro, "field 'll_intro'");
    target.ll_intro = finder.castView(view, R.id.ll_intro, "field 'll_intro'");
    view = finder.findRequiredView(source, R.id.ll_curriculum_schedule, "field 'll_curriculum_schedule'");
    target.ll_curriculum_schedule = finder.castView(view, R.id.ll_curriculum_schedule, "field 'll_curriculum_schedule'");
  }

  /**
   * Mirrors bind field for field, so any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_obj = null;
    target.tv_feature = null;
    target.wv_class_context = null;
    target.wv_class_intro = null;
    target.wv_curriculum_schedule = null;
    target.ll_name = null;
    target.ll_obj = null;
    target.ll_feature = null;
    target.ll_context = null;
    target.ll_intro = null;
    target.ll_curriculum_schedule = null;
  }
}
