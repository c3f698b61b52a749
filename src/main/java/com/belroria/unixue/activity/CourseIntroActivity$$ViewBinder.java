/*
 * Connects CourseIntroActivity's ten view fields to the views of its inflated layout, and clears
 * them again afterwards. bind looks up each id in source through the finder, casts the view to the
 * field's type and stores it on the target. unbind sets the same ten fields back to null, so bind
 * must run after the layout is in place and unbind undoes it.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class CourseIntroActivity$$ViewBinder<T extends CourseIntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: findRequiredView fails with the quoted field description when the id is
   * absent from source, so any layout used with this activity must contain all ten ids.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_obj, "field 'tv_obj'");
    target.tv_obj = finder.castView(view, R.id.tv_obj, "field 'tv_obj'");
    view = finder.findRequiredView(source, R.id.tv_feature, "field 'tv_feature'");
    target.tv_feature = finder.castView(view, R.id.tv_feature, "field 'tv_feature'");
    view = finder.findRequiredView(source, R.id.tv_on_condition, "field 'tv_on_condition'");
    target.tv_on_condition = finder.castView(view, R.id.tv_on_condition, "field 'tv_on_condition'");
    view = finder.findRequiredView(source, R.id.tv_course_desc, "field 'tv_course_desc'");
    target.tv_course_desc = finder.castView(view, R.id.tv_course_desc, "field 'tv_course_desc'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
    target.ll_name = finder.castView(view, R.id.ll_name, "field 'll_name'");
    view = finder.findRequiredView(source, R.id.ll_obj, "field 'll_obj'");
    target.ll_obj = finder.castView(view, R.id.ll_obj, "field 'll_obj'");
    view = finder.findRequiredView(source, R.id.ll_feature, "field 'll_feature'");
    target.ll_feature = finder.castView(view, R.id.ll_feature, "field 'll_feature'");
    view = finder.findRequiredView(source, R.id.ll_on_condition, "field 'll_on_condition'");
    target.ll_on_condition = finder.castView(view, R.id.ll_on_condition, "field 'll_on_condition'");
    view = finder.findRequiredView(source, R.id.ll_course_desc, "field 'll_course_desc'");
    target.ll_course_desc = finder.castView(view, R.id.ll_course_desc, "field 'll_course_desc'");
  }

  /**
   * Nulls every field set in bind so the target no longer holds the views; keep this list in step
   * with bind.
   */
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_obj = null;
    target.tv_feature = null;
    target.tv_on_condition = null;
    target.tv_course_desc = null;
    target.ll_name = null;
    target.ll_obj = null;
    target.ll_feature = null;
    target.ll_on_condition = null;
    target.ll_course_desc = null;
  }
}
