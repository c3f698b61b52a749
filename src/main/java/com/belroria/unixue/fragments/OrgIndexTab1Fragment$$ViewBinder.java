/*
 * Binds the views and click handlers that OrgIndexTab1Fragment declares with annotations. bind()
 * looks up each required view by id in the source, casts it into the matching fragment field and,
 * for the clickable ids, installs a debouncing listener that forwards to the fragment's viewClick.
 * unbind() clears the same fields, so a fragment must not touch them after unbinding.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.BannerFontView;
import com.belroria.unixue.widget.ClassAdView;

public class OrgIndexTab1Fragment$$ViewBinder<T extends com.belroria.unixue.fragments.OrgIndexTab1Fragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so every id listed here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.class_ad, "field 'class_ad'");
    target.class_ad = finder.castView(view, R.id.class_ad, "field 'class_ad'");
    view = finder.findRequiredView(source, R.id.ll_hot_course, "field 'll_hot_course'");
    target.ll_hot_course = finder.castView(view, R.id.ll_hot_course, "field 'll_hot_course'");
    view = finder.findRequiredView(source, R.id.ll_hot_course_content, "field 'll_hot_course_content'");
    target.ll_hot_course_content = finder.castView(view, R.id.ll_hot_course_content, "field 'll_hot_course_content'");
    view = finder.findRequiredView(source, R.id.ll_dynamic_hot, "field 'll_dynamic_hot'");
    target.ll_dynamic_hot = finder.castView(view, R.id.ll_dynamic_hot, "field 'll_dynamic_hot'");
    view = finder.findRequiredView(source, R.id.tab1_li_teacher, "field 'tab1_li_teacher'");
    target.tab1_li_teacher = finder.castView(view, R.id.tab1_li_teacher, "field 'tab1_li_teacher'");
    view = finder.findRequiredView(source, R.id.tab1_li_campus, "field 'tab1_li_campus'");
    target.tab1_li_campus = finder.castView(view, R.id.tab1_li_campus, "field 'tab1_li_campus'");
    view = finder.findRequiredView(source, R.id.tab1_li_branch_content, "field 'tab1_li_branch_content'");
    target.tab1_li_branch_content = finder.castView(view, R.id.tab1_li_branch_content, "field 'tab1_li_branch_content'");
    // This view is both stored in a field and given a click handler, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_dynamic_hot_title, "field 'll_dynamic_hot_title' and method 'viewClick'");
    target.ll_dynamic_hot_title = finder.castView(view, R.id.ll_dynamic_hot_title, "field 'll_dynamic_hot_title'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts the album screen
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bfv_index, "field 'bfv_index' and method 'viewClick'");
    target.bfv_index = finder.castView(view, R.id.bfv_index, "field 'bfv_index'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    // The two "more" views only get a click handler and no field, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.li_hot_course_more, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.li_teacher_more, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    // The list keeps teacher_list1 before teacher_list2, and fillTeacherData relies on that order:
    // index 0 is the first slot and index 1 is the last one.
    target.teacherList = ButterKnife.Finder.listOf(
      finder.<View>findRequiredView(source, R.id.teacher_list1, "field 'teacherList'"),
      finder.<View>findRequiredView(source, R.id.teacher_list2, "field 'teacherList'")
    );
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.class_ad = null;
    target.ll_hot_course = null;
    target.ll_hot_course_content = null;
    target.ll_dynamic_hot = null;
    target.tab1_li_teacher = null;
    target.tab1_li_campus = null;
    target.tab1_li_branch_content = null;
    target.ll_dynamic_hot_title = null;
    target.bfv_index = null;
    target.teacherList = null;
  }
}
