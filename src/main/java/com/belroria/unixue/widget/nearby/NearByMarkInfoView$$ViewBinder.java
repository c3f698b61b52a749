/*
 * Wires the inflated mark-info layout into a NearByMarkInfoView. bind looks up each view by id and
 * stores it in the target's package-visible fields. It also routes clicks on the description, call
 * and li_qn rows to the target's ViewClick, and unbind clears the stored fields.
 */
package com.belroria.unixue.widget.nearby;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class NearByMarkInfoView$$ViewBinder<T extends NearByMarkInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup goes through findRequiredView, so a layout lacking one of these ids fails here
    // with the quoted description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tv_org_name'");
    target.tv_org_name = finder.castView(view, R.id.tv_org_name, "field 'tv_org_name'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.li_org_desc, "field 'li_org_desc' and method 'ViewClick'");
    target.li_org_desc = finder.castView(view, R.id.li_org_desc, "field 'li_org_desc'");
    // The debouncing listener filters rapid repeat clicks before handing the view to ViewClick,
    // which then dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ViewClick(p0);
      }
    });
    target.view_space = finder.findRequiredView(source, R.id.view_space, "field 'view_space'");
    target.view_bottom_space = finder.findRequiredView(source, R.id.view_bottom_space, "field 'view_bottom_space'");
    view = finder.findRequiredView(source, R.id.li_call, "field 'li_call' and method 'ViewClick'");
    target.li_call = finder.castView(view, R.id.li_call, "field 'li_call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ViewClick(p0);
      }
    });
    // li_qn is looked up only to attach the click listener; the target has no field for it, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.li_qn, "method 'ViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_org_name = null;
    target.tv_distance = null;
    target.tv_address = null;
    target.li_org_desc = null;
    target.view_space = null;
    target.view_bottom_space = null;
    target.li_call = null;
  }
}
