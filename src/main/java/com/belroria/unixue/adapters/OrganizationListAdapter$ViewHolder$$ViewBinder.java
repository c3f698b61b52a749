/*
 * Binds the views of one organization list row to the fields of OrganizationListAdapter.ViewHolder
 * and releases them again. bind looks up each field's view by id in the row and casts it to the
 * field's type, and unbind sets the same thirteen fields back to null. ViewHolder's constructor
 * reaches bind through ButterKnife.bind, so the fields are filled before initItemView reads them.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGASwipeItemLayout;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class OrganizationListAdapter$ViewHolder$$ViewBinder<T extends OrganizationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fetches the view and fails, quoting the field
   * text, when the id is absent from the row layout. castView then converts it to the field's
   * declared type and reports the same text if the view has another class. There is one lookup per
   * field, in the order the fields are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Reused scratch variable holding the most recently found view until it is cast into its
    // field.
    View view;
    // The swipe container that wraps the row; the adapter toggles swiping on it and attaches the
    // open and close delegate.
    view = finder.findRequiredView(source, R.id.org_item_swipe_root, "field 'org_item_swipe_root'");
    target.org_item_swipe_root = finder.castView(view, R.id.org_item_swipe_root, "field 'org_item_swipe_root'");
    view = finder.findRequiredView(source, R.id.ll_del_organization, "field 'll_del_organization'");
    target.ll_del_organization = finder.castView(view, R.id.ll_del_organization, "field 'll_del_organization'");
    view = finder.findRequiredView(source, R.id.rl_item_org, "field 'rl_item_org'");
    target.rl_item_org = finder.castView(view, R.id.rl_item_org, "field 'rl_item_org'");
    view = finder.findRequiredView(source, R.id.image_item_icon, "field 'image_item_icon'");
    target.image_item_icon = finder.castView(view, R.id.image_item_icon, "field 'image_item_icon'");
    view = finder.findRequiredView(source, R.id.tv_institution_name, "field 'tv_institution_name'");
    target.tv_institution_name = finder.castView(view, R.id.tv_institution_name, "field 'tv_institution_name'");
    view = finder.findRequiredView(source, R.id.tv_organization_recount, "field 'tv_organization_recount'");
    target.tv_organization_recount = finder.castView(view, R.id.tv_organization_recount, "field 'tv_organization_recount'");
    view = finder.findRequiredView(source, R.id.tv_organization_content, "field 'tv_organization_content'");
    target.tv_organization_content = finder.castView(view, R.id.tv_organization_content, "field 'tv_organization_content'");
    view = finder.findRequiredView(source, R.id.tv_business_district, "field 'tv_business_district'");
    target.tv_business_district = finder.castView(view, R.id.tv_business_district, "field 'tv_business_district'");
    view = finder.findRequiredView(source, R.id.tv_location_dis, "field 'tv_location_dis'");
    target.tv_location_dis = finder.castView(view, R.id.tv_location_dis, "field 'tv_location_dis'");
    // Required like every other field, so a row layout without the distance icon fails here even
    // though the adapter often hides it.
    view = finder.findRequiredView(source, R.id.ib_icon, "field 'ib_icon'");
    target.ib_icon = finder.castView(view, R.id.ib_icon, "field 'ib_icon'");
    view = finder.findRequiredView(source, R.id.tv_clazz_num, "field 'tv_clazz_num'");
    target.tv_clazz_num = finder.castView(view, R.id.tv_clazz_num, "field 'tv_clazz_num'");
    view = finder.findRequiredView(source, R.id.iv_org_level, "field 'iv_org_level'");
    target.iv_org_level = finder.castView(view, R.id.iv_org_level, "field 'iv_org_level'");
    view = finder.findRequiredView(source, R.id.org_name_layout, "field 'org_name_layout'");
    target.org_name_layout = finder.castView(view, R.id.org_name_layout, "field 'org_name_layout'");
  }

  /**
   * Clears each bound field so the holder no longer refers to the row's views. The fields stay
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.org_item_swipe_root = null;
    target.ll_del_organization = null;
    target.rl_item_org = null;
    target.image_item_icon = null;
    target.tv_institution_name = null;
    target.tv_organization_recount = null;
    target.tv_organization_content = null;
    target.tv_business_district = null;
    target.tv_location_dis = null;
    target.ib_icon = null;
    target.tv_clazz_num = null;
    target.iv_org_level = null;
    target.org_name_layout = null;
  }
}
