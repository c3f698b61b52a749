/*
 * Binds the six TextView fields of a MyBillListAdapter.ViewHolder to the matching views of a bill
 * row, and clears them again, following ButterKnife's ViewBinder contract.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class MyBillListAdapter$ViewHolder$$ViewBinder<T extends MyBillListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id under source and then cast to the field's declared type; the
   * quoted field label only feeds the error message, so a layout without one of these ids fails
   * here instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_ype'");
    target.tv_ype = finder.castView(view, R.id.tv_type, "field 'tv_ype'"); 
    view = finder.findRequiredView(source, R.id.tv_statue, "field 'tv_statue'");
    target.tv_statue = finder.castView(view, R.id.tv_statue, "field 'tv_statue'"); 
    view = finder.findRequiredView(source, R.id.tv_create, "field 'tv_create'");
    target.tv_create = finder.castView(view, R.id.tv_create, "field 'tv_create'"); 
    view = finder.findRequiredView(source, R.id.tv_redpacket, "field 'tv_redpacket'");
    target.tv_redpacket = finder.castView(view, R.id.tv_redpacket, "field 'tv_redpacket'"); 
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'"); 
    view = finder.findRequiredView(source, R.id.tv_pay_no, "field 'tv_pay_no'");
    target.tv_pay_no = finder.castView(view, R.id.tv_pay_no, "field 'tv_pay_no'"); 
  }

  /**
   * Drops all six references so the holder stops pointing at the row's views; bind must run again
   * before any field is read.
   */
  @Override public void unbind(T target) {
    target.tv_ype = null;
    target.tv_statue = null;
    target.tv_create = null;
    target.tv_redpacket = null;
    target.tv_pay_type = null;
    target.tv_pay_no = null;
  }
}
