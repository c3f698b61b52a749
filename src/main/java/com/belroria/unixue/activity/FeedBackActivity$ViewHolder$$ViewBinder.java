/*
 * Fills a FeedBackActivity.ViewHolder from the header view it is given. radio_group and
 * et_fb_content are both required lookups, and unbind sets both fields to null.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class FeedBackActivity$ViewHolder$$ViewBinder<T extends FeedBackActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view id is radioGroup while the field is radio_group. The string in quotes names the
    // field for the finder's message.
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radio_group'");
    target.radio_group = finder.<RadioGroup>castView(view, R.id.radioGroup, "field 'radio_group'");
    view = finder.findRequiredView(source, R.id.et_fb_content, "field 'et_fb_content'");
    target.et_fb_content = finder.<EditText>castView(view, R.id.et_fb_content, "field 'et_fb_content'");
  }

  @Override public void unbind(T target) {
    target.radio_group = null;
    target.et_fb_content = null;
  }
}
