/*
 * Binds MyWalletActivity's views for ButterKnife. bind looks up four TextViews by id and writes
 * them into the activity's fields, then routes clicks on the four li_item rows to the activity's
 * single viewClick method. findRequiredView carries a description naming the field or method, so a
 * layout lacking one of these ids fails at bind time with that name rather than later with a null
 * field. unbind clears only the four TextView fields; the click listeners stay attached to their
 * views.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The binder assigns target's fields directly, so these fields in the activity cannot be
    // private.
    view = finder.findRequiredView(source, R.id.tv_allprice, "field 'tv_allprice'");
    target.tv_allprice = (TextView) finder.castView(view, R.id.tv_allprice, "field 'tv_allprice'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tv_cash'");
    target.tv_cash = (TextView) finder.castView(view, R.id.tv_cash, "field 'tv_cash'");
    view = finder.findRequiredView(source, R.id.tv_redpacket, "field 'tv_redpacket'");
    target.tv_redpacket = (TextView) finder.castView(view, R.id.tv_redpacket, "field 'tv_redpacket'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.li_item1, "method 'viewClick'");
    // ButterKnife's debouncing listener drops a second tap that arrives in the same main-thread
    // pass as the first, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_item2, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_item3, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.li_item4, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Only field references are released here; the views themselves and their listeners are left as
   * they are.
   */
  @Override
  public void unbind(T target) {
    target.tv_allprice = null;
    target.tv_cash = null;
    target.tv_redpacket = null;
    target.tv_money = null;
  }
}
