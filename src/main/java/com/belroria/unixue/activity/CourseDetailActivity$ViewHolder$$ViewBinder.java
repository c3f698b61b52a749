/*
 * Fills CourseDetailActivity.ViewHolder from the inflated course header, which the holder's
 * constructor passes in as source. bind resolves every id with findRequiredView, so the header
 * layout must contain all of them. The TextView, LinearLayout, ClassAdView and MyRatingBar fields
 * go through castView, the v_ separator fields keep the plain View, and commentList is built from
 * two ids. unbind sets each field back to null and touches no listeners, because this binder
 * registers none; the activity's setLister attaches the row clicks later.
 */
package com.belroria.unixue.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class CourseDetailActivity$ViewHolder$$ViewBinder<T extends CourseDetailActivity.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * The order of binding follows the field list and does not affect the result, except for
   * commentList, whose element order comes from its argument order. A missing id stops the method
   * with an exception at that point, so earlier fields are already set and later ones stay null.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // castView casts the found view to the declared field type. If the layout gives an id a
    // different widget class, for example a plain View where a TextView field is declared, the
    // cast fails and the description string names the field in the error.
    view = finder.findRequiredView(source, R.id.tv_class_detail_price, "field 'tv_class_detail_price'");
    target.tv_class_detail_price = finder.castView(view, R.id.tv_class_detail_price, "field 'tv_class_detail_price'");
    // The text fields from title down to insert hold values that fillData or
    // initPriceClassEntityData write. Of these, only sign_out, insert and tv_section_more also
    // have their visibility switched directly by the activity.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.sold_num, "field 'sold_num'");
    target.sold_num = finder.castView(view, R.id.sold_num, "field 'sold_num'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'comment_num'");
    target.comment_num = finder.castView(view, R.id.comment_num, "field 'comment_num'");
    view = finder.findRequiredView(source, R.id.student_number, "field 'student_number'");
    target.student_number = finder.castView(view, R.id.student_number, "field 'student_number'");
    view = finder.findRequiredView(source, R.id.course_date, "field 'course_date'");
    target.course_date = finder.castView(view, R.id.course_date, "field 'course_date'");
    // class_ad is a ClassAdView. The activity reads it in initView to set its height and again in
    // onStart and onStop, so this binding must finish during onCreate, before those calls.
    view = finder.findRequiredView(source, R.id.class_ad, "field 'class_ad'");
    target.class_ad = finder.castView(view, R.id.class_ad, "field 'class_ad'");
    view = finder.findRequiredView(source, R.id.duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.time_desc, "field 'time_desc'");
    target.time_desc = finder.castView(view, R.id.time_desc, "field 'time_desc'");
    view = finder.findRequiredView(source, R.id.section, "field 'section'");
    target.section = finder.castView(view, R.id.section, "field 'section'");
    // tv_section_more is made visible by fillData only when the course has at least one section,
    // next to the section count text.
    view = finder.findRequiredView(source, R.id.tv_section_more, "field 'tv_section_more'");
    target.tv_section_more = finder.castView(view, R.id.tv_section_more, "field 'tv_section_more'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.mode_name, "field 'mode_name'");
    target.mode_name = finder.castView(view, R.id.mode_name, "field 'mode_name'");
    // refund receives the display value of the resolved refund type, while sign_out, bound further
    // down, is a marker that fillData shows for just one refund type.
    view = finder.findRequiredView(source, R.id.refund, "field 'refund'");
    target.refund = finder.castView(view, R.id.refund, "field 'refund'");
    view = finder.findRequiredView(source, R.id.target_age, "field 'target_age'");
    target.target_age = finder.castView(view, R.id.target_age, "field 'target_age'");
    view = finder.findRequiredView(source, R.id.target_student, "field 'target_student'");
    target.target_student = finder.castView(view, R.id.target_student, "field 'target_student'");
    view = finder.findRequiredView(source, R.id.course_feature, "field 'course_feature'");
    target.course_feature = finder.castView(view, R.id.course_feature, "field 'course_feature'");
    view = finder.findRequiredView(source, R.id.course_target, "field 'course_target'");
    target.course_target = finder.castView(view, R.id.course_target, "field 'course_target'");
    view = finder.findRequiredView(source, R.id.on_condition, "field 'on_condition'");
    target.on_condition = finder.castView(view, R.id.on_condition, "field 'on_condition'");
    view = finder.findRequiredView(source, R.id.book_desc, "field 'book_desc'");
    target.book_desc = finder.castView(view, R.id.book_desc, "field 'book_desc'");
    view = finder.findRequiredView(source, R.id.book_end, "field 'book_end'");
    target.book_end = finder.castView(view, R.id.book_end, "field 'book_end'");
    view = finder.findRequiredView(source, R.id.jump, "field 'jump'");
    target.jump = finder.castView(view, R.id.jump, "field 'jump'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.sign_out, "field 'sign_out'");
    target.sign_out = finder.castView(view, R.id.sign_out, "field 'sign_out'");
    view = finder.findRequiredView(source, R.id.insert, "field 'insert'");
    target.insert = finder.castView(view, R.id.insert, "field 'insert'");
    // person_arrow is a LinearLayout used as a click target together with li_person_arrow, and
    // fillData hides it when the course has no comments.
    view = finder.findRequiredView(source, R.id.person_arrow, "field 'person_arrow'");
    target.person_arrow = finder.castView(view, R.id.person_arrow, "field 'person_arrow'");
    view = finder.findRequiredView(source, R.id.available_branch, "field 'available_branch'");
    target.available_branch = finder.castView(view, R.id.available_branch, "field 'available_branch'");
    // The rate text and the class_StarRatingBar_num rating are both filled from the same
    // course_rate.getRate() value in fillData.
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.class_StarRatingBar_num, "field 'class_StarRatingBar_num'");
    target.class_StarRatingBar_num = finder.castView(view, R.id.class_StarRatingBar_num, "field 'class_StarRatingBar_num'");
    // The li_ fields are whole row containers that the activity switches between VISIBLE and GONE.
    // li_address, li_mode_name, li_person_arrow and li_section also get the activity as their
    // click listener.
    view = finder.findRequiredView(source, R.id.li_address, "field 'li_address'");
    target.li_address = finder.castView(view, R.id.li_address, "field 'li_address'");
    view = finder.findRequiredView(source, R.id.li_mode_name, "field 'li_mode_name'");
    target.li_mode_name = finder.castView(view, R.id.li_mode_name, "field 'li_mode_name'");
    view = finder.findRequiredView(source, R.id.li_person_arrow, "field 'li_person_arrow'");
    target.li_person_arrow = finder.castView(view, R.id.li_person_arrow, "field 'li_person_arrow'");
    // li_student_number is hidden when the chosen price class has neither a stocks value nor a
    // sold count, and also when the course has no price classes.
    view = finder.findRequiredView(source, R.id.li_student_number, "field 'li_student_number'");
    target.li_student_number = finder.castView(view, R.id.li_student_number, "field 'li_student_number'");
    view = finder.findRequiredView(source, R.id.li_target_age, "field 'li_target_age'");
    target.li_target_age = finder.castView(view, R.id.li_target_age, "field 'li_target_age'");
    view = finder.findRequiredView(source, R.id.li_sign_out, "field 'li_sign_out'");
    target.li_sign_out = finder.castView(view, R.id.li_sign_out, "field 'li_sign_out'");
    view = finder.findRequiredView(source, R.id.li_time_desc, "field 'li_time_desc'");
    target.li_time_desc = finder.castView(view, R.id.li_time_desc, "field 'li_time_desc'");
    view = finder.findRequiredView(source, R.id.li_course_date, "field 'li_course_date'");
    target.li_course_date = finder.castView(view, R.id.li_course_date, "field 'li_course_date'");
    view = finder.findRequiredView(source, R.id.li_duration, "field 'li_duration'");
    target.li_duration = finder.castView(view, R.id.li_duration, "field 'li_duration'");
    view = finder.findRequiredView(source, R.id.li_section, "field 'li_section'");
    target.li_section = finder.castView(view, R.id.li_section, "field 'li_section'");
    view = finder.findRequiredView(source, R.id.li_target_student, "field 'li_target_student'");
    target.li_target_student = finder.castView(view, R.id.li_target_student, "field 'li_target_student'");
    view = finder.findRequiredView(source, R.id.li_course_target, "field 'li_course_target'");
    target.li_course_target = finder.castView(view, R.id.li_course_target, "field 'li_course_target'");
    view = finder.findRequiredView(source, R.id.li_course_feature, "field 'li_course_feature'");
    target.li_course_feature = finder.castView(view, R.id.li_course_feature, "field 'li_course_feature'");
    view = finder.findRequiredView(source, R.id.li_on_condition, "field 'li_on_condition'");
    target.li_on_condition = finder.castView(view, R.id.li_on_condition, "field 'li_on_condition'");
    view = finder.findRequiredView(source, R.id.li_available_branch, "field 'li_available_branch'");
    target.li_available_branch = finder.castView(view, R.id.li_available_branch, "field 'li_available_branch'");
    // li_jump is shown whenever the course has a jump value, and the separate insert marker inside
    // the header is visible only when that value is Y.
    view = finder.findRequiredView(source, R.id.li_jump, "field 'li_jump'");
    target.li_jump = finder.castView(view, R.id.li_jump, "field 'li_jump'");
    view = finder.findRequiredView(source, R.id.li_book_end, "field 'li_book_end'");
    target.li_book_end = finder.castView(view, R.id.li_book_end, "field 'li_book_end'");
    view = finder.findRequiredView(source, R.id.li_book_desc, "field 'li_book_desc'");
    target.li_book_desc = finder.castView(view, R.id.li_book_desc, "field 'li_book_desc'");
    view = finder.findRequiredView(source, R.id.li_tips, "field 'li_tips'");
    target.li_tips = finder.castView(view, R.id.li_tips, "field 'li_tips'");
    // The v_ fields are assigned without castView because they are declared as plain View. Each is
    // shown and hidden together with its matching li_ row, so a row and its v_ companion stay in
    // step.
    view = finder.findRequiredView(source, R.id.v_mode_name, "field 'v_mode_name'");
    target.v_mode_name = view;
    view = finder.findRequiredView(source, R.id.v_address, "field 'v_address'");
    target.v_address = view;
    view = finder.findRequiredView(source, R.id.v_time_desc, "field 'v_time_desc'");
    target.v_time_desc = view;
    view = finder.findRequiredView(source, R.id.v_course_date, "field 'v_course_date'");
    target.v_course_date = view;
    view = finder.findRequiredView(source, R.id.v_duration, "field 'v_duration'");
    target.v_duration = view;
    view = finder.findRequiredView(source, R.id.v_section, "field 'v_section'");
    target.v_section = view;
    view = finder.findRequiredView(source, R.id.v_target_student, "field 'v_target_student'");
    target.v_target_student = view;
    view = finder.findRequiredView(source, R.id.v_course_target, "field 'v_course_target'");
    target.v_course_target = view;
    view = finder.findRequiredView(source, R.id.v_course_feature, "field 'v_course_feature'");
    target.v_course_feature = view;
    view = finder.findRequiredView(source, R.id.v_available_branch, "field 'v_available_branch'");
    target.v_available_branch = view;
    view = finder.findRequiredView(source, R.id.v_jump, "field 'v_jump'");
    target.v_jump = view;
    view = finder.findRequiredView(source, R.id.v_book_desc, "field 'v_book_desc'");
    target.v_book_desc = view;
    view = finder.findRequiredView(source, R.id.v_tips, "field 'v_tips'");
    target.v_tips = view;
    // commentList holds comment1 then comment2, so index 0 receives the first of the at most two
    // comments fillData keeps. Both lookups are required, and they run in argument order before
    // listOf sees them.
    target.commentList = ButterKnife.Finder.listOf(
        finder.<View>findRequiredView(source, R.id.comment1, "field 'commentList'"),
        finder.<View>findRequiredView(source, R.id.comment2, "field 'commentList'"));
  }

  /**
   * unbind only drops the references that bind stored. The views themselves and any listeners the
   * activity attached are left as they are, and reading the holder's fields afterwards gives null.
   */
  @Override public void unbind(T target) {
    target.tv_class_detail_price = null;
    target.title = null;
    target.sold_num = null;
    target.comment_num = null;
    target.student_number = null;
    target.course_date = null;
    target.class_ad = null;
    target.duration = null;
    target.time_desc = null;
    target.section = null;
    target.tv_section_more = null;
    target.address = null;
    target.mode_name = null;
    target.refund = null;
    target.target_age = null;
    target.target_student = null;
    target.course_feature = null;
    target.course_target = null;
    target.on_condition = null;
    target.book_desc = null;
    target.book_end = null;
    target.jump = null;
    target.tips = null;
    target.sign_out = null;
    target.insert = null;
    target.person_arrow = null;
    target.available_branch = null;
    target.rate = null;
    target.class_StarRatingBar_num = null;
    target.li_address = null;
    target.li_mode_name = null;
    target.li_person_arrow = null;
    target.li_student_number = null;
    target.li_target_age = null;
    target.li_sign_out = null;
    target.li_time_desc = null;
    target.li_course_date = null;
    target.li_duration = null;
    target.li_section = null;
    target.li_target_student = null;
    target.li_course_target = null;
    target.li_course_feature = null;
    target.li_on_condition = null;
    target.li_available_branch = null;
    target.li_jump = null;
    target.li_book_end = null;
    target.li_book_desc = null;
    target.li_tips = null;
    target.v_mode_name = null;
    target.v_address = null;
    target.v_time_desc = null;
    target.v_course_date = null;
    target.v_duration = null;
    target.v_section = null;
    target.v_target_student = null;
    target.v_course_target = null;
    target.v_course_feature = null;
    target.v_available_branch = null;
    target.v_jump = null;
    target.v_book_desc = null;
    target.v_tips = null;
    // commentList is cleared as a whole; the two comment views it referred to are not changed.
    target.commentList = null;
  }
}
