/*
 * Connects the account-page fragment to its layout through ButterKnife: bind looks up each view by
 * id in source, stores nine of them in the fragment's fields, and routes clicks on thirteen views
 * to the fragment's single viewClick handler, which tells them apart by id. unbind later clears
 * the stored fields so the fragment no longer holds the views.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

/**
 * The type bound on T lets bind write MineFragment's package-private view fields and call
 * viewClick directly, so those members must stay visible in this package.
 */
public class MineFragment$$ViewBinder<T extends com.belroria.unixue.fragments.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, reusing one local view variable; a lookup that fails stops
   * binding at that view, and later fields and listeners stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted description names the field in that error; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'iv_mine'");
    target.iv_mine = finder.castView(view, R.id.iv_mine, "field 'iv_mine'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_district, "field 'tv_district'");
    target.tv_district = finder.castView(view, R.id.tv_district, "field 'tv_district'");
    // tv_balance, tv_bribery_money and tv_lesson are both stored in fields and given click
    // listeners, which is why their descriptions mention both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'viewClick'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap on one of these
    // views reaches viewClick once; every listener here uses it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Passes the clicked view itself, so viewClick can switch on its id to pick the action.
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bribery_money, "field 'tv_bribery_money' and method 'viewClick'");
    target.tv_bribery_money = finder.castView(view, R.id.tv_bribery_money, "field 'tv_bribery_money'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_lesson, "field 'tv_lesson' and method 'viewClick'");
    target.tv_lesson = finder.castView(view, R.id.tv_lesson, "field 'tv_lesson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.tv_set, "field 'tv_set'");
    target.tv_set = finder.castView(view, R.id.tv_set, "field 'tv_set'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'info_layout'");
    target.info_layout = finder.castView(view, R.id.info_layout, "field 'info_layout'");
    // From here on the views only get listeners and no fields, so the fragment cannot reach
    // tv_sign or the ll_ rows through a field.
    view = finder.findRequiredView(source, R.id.tv_sign, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.li_set, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_wallet, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_orders, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_collct, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_safe, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_feed_back, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
  }

  /**
   * Sets exactly the nine fields that bind assigned back to null; the click listeners stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.iv_mine = null;
    target.tv_name = null;
    target.tv_district = null;
    target.tv_balance = null;
    target.tv_bribery_money = null;
    target.tv_lesson = null;
    target.tv_login = null;
    target.tv_set = null;
    target.info_layout = null;
  }
}
