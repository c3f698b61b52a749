/*
 * Binds the annotated fields of TeacherDetailsActivity. bind looks up each view by id in the
 * source, requiring it to exist, and casts it into the matching field; unbind sets the same five
 * fields back to null.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class TeacherDetailsActivity$$ViewBinder <T extends com.belroria.unixue.activity.TeacherDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that is used in the error when a view id is missing
   * from the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_teacher, "field 'iv_teacher'");
    target.iv_teacher = finder.castView(view, R.id.iv_teacher, "field 'iv_teacher'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_content_time, "field 'tvContentTime'");
    target.tvContentTime = finder.castView(view, R.id.tv_content_time, "field 'tvContentTime'");
    view = finder.findRequiredView(source, R.id.tv_teach_year, "field 'tvTeachYear'");
    target.tvTeachYear = finder.castView(view, R.id.tv_teach_year, "field 'tvTeachYear'");
    view = finder.findRequiredView(source, R.id.li_teacher_introduce, "field 'liTeacherIntroduce'");
    target.liTeacherIntroduce = finder.castView(view, R.id.li_teacher_introduce, "field 'liTeacherIntroduce'");
  }

  /**
   * Clearing the fields drops the references, so the views are not held after unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_teacher = null;
    target.tvTeacherName = null;
    target.tvContentTime = null;
    target.tvTeachYear = null;
    target.liTeacherIntroduce = null;
  }
}
