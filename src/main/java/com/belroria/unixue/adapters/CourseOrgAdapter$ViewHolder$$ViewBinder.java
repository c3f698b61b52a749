/*
 * Binds the five views of CourseOrgAdapter.ViewHolder: the logo, the level icon, the name, the ad
 * text and the clickable li_org container. Each view is looked up by id and cast to its field's
 * type. A missing id fails bind. unbind sets every field back to null.
 */
package com.belroria.unixue.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class CourseOrgAdapter$ViewHolder$$ViewBinder<T extends CourseOrgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names appear in the error raised when an id is absent from
    // adapter_course_org.
    view = finder.findRequiredView(source, R.id.iv_org_logo, "field 'iv_org_logo'");
    target.iv_org_logo = finder.castView(view, R.id.iv_org_logo, "field 'iv_org_logo'");
    view = finder.findRequiredView(source, R.id.iv_org_level, "field 'iv_org_level'");
    target.iv_org_level = finder.castView(view, R.id.iv_org_level, "field 'iv_org_level'");
    view = finder.findRequiredView(source, R.id.org_name, "field 'org_name'");
    target.org_name = finder.castView(view, R.id.org_name, "field 'org_name'");
    view = finder.findRequiredView(source, R.id.org_ad, "field 'org_ad'");
    target.org_ad = finder.castView(view, R.id.org_ad, "field 'org_ad'");
    view = finder.findRequiredView(source, R.id.li_org, "field 'li_org'");
    target.li_org = finder.castView(view, R.id.li_org, "field 'li_org'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.iv_org_logo = null;
    target.iv_org_level = null;
    target.org_name = null;
    target.org_ad = null;
    target.li_org = null;
  }
}
