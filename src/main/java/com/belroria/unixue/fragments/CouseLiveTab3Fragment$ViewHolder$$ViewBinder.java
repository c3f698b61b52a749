/*
 * Lets ButterKnife fill the tab-3 header ViewHolder. bind looks up each of fourteen ids in the
 * inflated header and stores the cast view in the matching field, and unbind sets the same
 * fourteen fields back to null. The ViewHolder constructor runs this binder, so the header layout
 * has to contain every id listed here.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class CouseLiveTab3Fragment$ViewHolder$$ViewBinder<T extends CouseLiveTab3Fragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails the bind, with the quoted field name in its message, when an id is
   * missing from the source view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.learn_title_layout, "field 'learn_title_layout'");
    target.learn_title_layout = finder.castView(view, R.id.learn_title_layout, "field 'learn_title_layout'");
    view = finder.findRequiredView(source, R.id.study_layout1, "field 'study_layout1'");
    target.study_layout1 = finder.castView(view, R.id.study_layout1, "field 'study_layout1'");
    view = finder.findRequiredView(source, R.id.study_iv1, "field 'study_iv1'");
    target.study_iv1 = finder.castView(view, R.id.study_iv1, "field 'study_iv1'");
    view = finder.findRequiredView(source, R.id.study_tv1, "field 'study_tv1'");
    target.study_tv1 = finder.castView(view, R.id.study_tv1, "field 'study_tv1'");
    view = finder.findRequiredView(source, R.id.study_iv2, "field 'study_iv2'");
    target.study_iv2 = finder.castView(view, R.id.study_iv2, "field 'study_iv2'");
    view = finder.findRequiredView(source, R.id.study_tv2, "field 'study_tv2'");
    target.study_tv2 = finder.castView(view, R.id.study_tv2, "field 'study_tv2'");
    view = finder.findRequiredView(source, R.id.study_layout2, "field 'study_layout2'");
    target.study_layout2 = finder.castView(view, R.id.study_layout2, "field 'study_layout2'");
    // The third image field and its id are both named study_i3.
    view = finder.findRequiredView(source, R.id.study_i3, "field 'study_i3'");
    target.study_i3 = finder.castView(view, R.id.study_i3, "field 'study_i3'");
    view = finder.findRequiredView(source, R.id.study_tv3, "field 'study_tv3'");
    target.study_tv3 = finder.castView(view, R.id.study_tv3, "field 'study_tv3'");
    view = finder.findRequiredView(source, R.id.study_layout3, "field 'study_layout3'");
    target.study_layout3 = finder.castView(view, R.id.study_layout3, "field 'study_layout3'");
    // The field study_Iv4 is bound from the id study_iv4, and the message string names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.study_iv4, "field 'study_Iv4'");
    target.study_Iv4 = finder.castView(view, R.id.study_iv4, "field 'study_Iv4'");
    view = finder.findRequiredView(source, R.id.study_tv4, "field 'study_tv4'");
    target.study_tv4 = finder.castView(view, R.id.study_tv4, "field 'study_tv4'");
    view = finder.findRequiredView(source, R.id.study_layout4, "field 'study_layout4'");
    target.study_layout4 = finder.castView(view, R.id.study_layout4, "field 'study_layout4'");
    view = finder.findRequiredView(source, R.id.answer_title_layout, "field 'answer_title_layout'");
    target.answer_title_layout = finder.castView(view, R.id.answer_title_layout, "field 'answer_title_layout'");
  }

  /**
   * Drops every reference to the header views; the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.learn_title_layout = null;
    target.study_layout1 = null;
    target.study_iv1 = null;
    target.study_tv1 = null;
    target.study_iv2 = null;
    target.study_tv2 = null;
    target.study_layout2 = null;
    target.study_i3 = null;
    target.study_tv3 = null;
    target.study_layout3 = null;
    target.study_Iv4 = null;
    target.study_tv4 = null;
    target.study_layout4 = null;
    target.answer_title_layout = null;
  }
}
