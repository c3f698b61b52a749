/*
 * Connects BuyClassDialog's annotated fields and click handler to views inside the view it is
 * given. bind looks up each required id, casts the view to the field's type and stores it. It then
 * gives the buy button, the close view and the full-area view debouncing click listeners that all
 * forward to the dialog's single viewClick method. unbind only clears the field references.
 */
package com.belroria.unixue.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.buyclass.HorizontalGroupView;

public class BuyClassDialog$$ViewBinder<T extends BuyClassDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from source, naming the field or method in its
   * message. The inflated dialog_buyclass view must therefore contain every id used here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_buy_icon, "field 'imgBuyIcon'");
    target.imgBuyIcon = finder.castView(view, R.id.img_buy_icon, "field 'imgBuyIcon'");
    view = finder.findRequiredView(source, R.id.tv_class_detail_price, "field 'tvClassDetailPrice'");
    target.tvClassDetailPrice = finder.castView(view, R.id.tv_class_detail_price, "field 'tvClassDetailPrice'");
    view = finder.findRequiredView(source, R.id.student_number, "field 'student_number'");
    target.student_number = finder.castView(view, R.id.student_number, "field 'student_number'");
    view = finder.findRequiredView(source, R.id.fill, "field 'fill'");
    target.fill = finder.castView(view, R.id.fill, "field 'fill'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.horizontalgroupview_address, "field 'horizontalgroupview_address'");
    target.horizontalgroupview_address = finder.castView(view, R.id.horizontalgroupview_address, "field 'horizontalgroupview_address'");
    view = finder.findRequiredView(source, R.id.horizontalgroupview_type, "field 'horizontalgroupview_type'");
    target.horizontalgroupview_type = finder.castView(view, R.id.horizontalgroupview_type, "field 'horizontalgroupview_type'");
    // tv_buy is both stored in a field and given a click listener, which is why the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'viewClick'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap on buy calls viewClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    // view_close and view_all have no field in the dialog; they only receive a listener.
    view = finder.findRequiredView(source, R.id.view_close, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_all, "method 'viewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.viewClick(p0);
        }
      });
  }

  /**
   * Clears the field references only; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.imgBuyIcon = null;
    target.tvClassDetailPrice = null;
    target.student_number = null;
    target.fill = null;
    target.address = null;
    target.tv_address = null;
    target.horizontalgroupview_address = null;
    target.horizontalgroupview_type = null;
    target.tv_buy = null;
  }
}
