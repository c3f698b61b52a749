/*
 * Binds AdvanceResultActivity's twelve key/value TextViews (the title plus five item rows) and the
 * li_item4 row container, and nulls them all on unbind. Every lookup goes through
 * findRequiredView, so the activity's layout must contain each of these ids or binding fails with
 * the quoted description; castView then converts each view to the field's declared type.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class AdvanceResultActivity$$ViewBinder<T extends AdvanceResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is bound on each call with no optional views, so any id absent from the layout
   * stops the whole bind at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_key, "field 'tv_title_key'");
    target.tv_title_key = finder.castView(view, R.id.tv_title_key, "field 'tv_title_key'");
    view = finder.findRequiredView(source, R.id.tv_title_vaule, "field 'tv_title_vaule'");
    target.tv_title_vaule = finder.castView(view, R.id.tv_title_vaule, "field 'tv_title_vaule'");
    view = finder.findRequiredView(source, R.id.tv_item1_key, "field 'tv_item1_key'");
    target.tv_item1_key = finder.castView(view, R.id.tv_item1_key, "field 'tv_item1_key'");
    view = finder.findRequiredView(source, R.id.tv_item1_value, "field 'tv_item1_value'");
    target.tv_item1_value = finder.castView(view, R.id.tv_item1_value, "field 'tv_item1_value'");
    view = finder.findRequiredView(source, R.id.tv_item2_key, "field 'tv_item2_key'");
    target.tv_item2_key = finder.castView(view, R.id.tv_item2_key, "field 'tv_item2_key'");
    view = finder.findRequiredView(source, R.id.tv_item2_value, "field 'tv_item2_value'");
    target.tv_item2_value = finder.castView(view, R.id.tv_item2_value, "field 'tv_item2_value'");
    view = finder.findRequiredView(source, R.id.tv_item3_key, "field 'tv_item3_key'");
    target.tv_item3_key = finder.castView(view, R.id.tv_item3_key, "field 'tv_item3_key'");
    view = finder.findRequiredView(source, R.id.tv_item3_value, "field 'tv_item3_value'");
    target.tv_item3_value = finder.castView(view, R.id.tv_item3_value, "field 'tv_item3_value'");
    view = finder.findRequiredView(source, R.id.tv_item4_key, "field 'tv_item4_key'");
    target.tv_item4_key = finder.castView(view, R.id.tv_item4_key, "field 'tv_item4_key'");
    view = finder.findRequiredView(source, R.id.tv_item4_value, "field 'tv_item4_value'");
    target.tv_item4_value = finder.castView(view, R.id.tv_item4_value, "field 'tv_item4_value'");
    view = finder.findRequiredView(source, R.id.tv_item5_key, "field 'tv_item5_key'");
    target.tv_item5_key = finder.castView(view, R.id.tv_item5_key, "field 'tv_item5_key'");
    view = finder.findRequiredView(source, R.id.tv_item5_value, "field 'tv_item5_value'");
    target.tv_item5_value = finder.castView(view, R.id.tv_item5_value, "field 'tv_item5_value'");
    // li_item4 is the only LinearLayout bound; the activity hides it as a whole for purchase
    // orders, which is why the row container itself is needed and not just its TextViews.
    view = finder.findRequiredView(source, R.id.li_item4, "field 'li_item4'");
    target.li_item4 = finder.castView(view, R.id.li_item4, "field 'li_item4'");
  }

  /**
   * Sets each of the thirteen bound fields back to null so the activity keeps no view references
   * after unbinding; bind attached no listeners, so nothing else needs undoing.
   */
  @Override public void unbind(T target) {
    target.tv_title_key = null;
    target.tv_title_vaule = null;
    target.tv_item1_key = null;
    target.tv_item1_value = null;
    target.tv_item2_key = null;
    target.tv_item2_value = null;
    target.tv_item3_key = null;
    target.tv_item3_value = null;
    target.tv_item4_key = null;
    target.tv_item4_value = null;
    target.tv_item5_key = null;
    target.tv_item5_value = null;
    target.li_item4 = null;
  }
}
