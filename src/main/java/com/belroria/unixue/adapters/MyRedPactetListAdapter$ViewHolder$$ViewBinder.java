/*
 * Binds the three TextView fields of a MyRedPactetListAdapter.ViewHolder to a red packet row and
 * clears them again, following ButterKnife's ViewBinder contract.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class MyRedPactetListAdapter$ViewHolder$$ViewBinder<T extends MyRedPactetListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist under source; the error label names the field tvType, not the id tv_type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'"); 
    view = finder.findRequiredView(source, R.id.tv_createtime, "field 'tv_createtime'");
    target.tv_createtime = finder.castView(view, R.id.tv_createtime, "field 'tv_createtime'"); 
    view = finder.findRequiredView(source, R.id.tv_redpacket, "field 'tv_redpacket'");
    target.tv_redpacket = finder.castView(view, R.id.tv_redpacket, "field 'tv_redpacket'"); 
  }

  @Override public void unbind(T target) {
    target.tvType = null;
    target.tv_createtime = null;
    target.tv_redpacket = null;
  }
}
