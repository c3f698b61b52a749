/*
 * Binds the five row views of ClassEvaluateAdapter2.ViewHolder by looking each one up by id in the
 * source view and casting it to the field's type. bind fills iv_evaluate_icon, tv_user_name,
 * class_StarRatingBar_num, tv_evaluate_content and tv_remarks, and it fails if any id is missing
 * from the layout. unbind sets the same five fields back to null.
 */
package com.belroria.unixue.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class ClassEvaluateAdapter2$ViewHolder$$ViewBinder<T extends ClassEvaluateAdapter2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a missing id, and the quoted field name goes into that error, so
    // every layout passed to this binder must contain all five ids.
    view = finder.findRequiredView(source, R.id.iv_evaluate_icon, "field 'iv_evaluate_icon'");
    target.iv_evaluate_icon = finder.castView(view, R.id.iv_evaluate_icon, "field 'iv_evaluate_icon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.class_StarRatingBar_num, "field 'class_StarRatingBar_num'");
    target.class_StarRatingBar_num = finder.castView(view, R.id.class_StarRatingBar_num, "field 'class_StarRatingBar_num'");
    view = finder.findRequiredView(source, R.id.tv_evaluate_content, "field 'tv_evaluate_content'");
    target.tv_evaluate_content = finder.castView(view, R.id.tv_evaluate_content, "field 'tv_evaluate_content'");
    view = finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
    target.tv_remarks = finder.castView(view, R.id.tv_remarks, "field 'tv_remarks'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.iv_evaluate_icon = null;
    target.tv_user_name = null;
    target.class_StarRatingBar_num = null;
    target.tv_evaluate_content = null;
    target.tv_remarks = null;
  }
}
