/*
 * Looks up four views by resource id in the given source, casts them into the activity's fields,
 * and sends clicks on the back layout to the activity's viewClick. unbind clears the same four
 * fields, so bind must run before any of them is read, and after unbind they are null again.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.HeadSegmentButton;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class CollectInstitutionActivity$$ViewBinder<T extends CollectInstitutionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.rl_refresh_institution, "field 'rl_refresh_institution'");
    target.rl_refresh_institution = finder.castView(view, R.id.rl_refresh_institution, "field 'rl_refresh_institution'");
    view = finder.findRequiredView(source, R.id.lv_institution, "field 'lv_institution'");
    target.lv_institution = finder.castView(view, R.id.lv_institution, "field 'lv_institution'");
    view = finder.findRequiredView(source, R.id.common_left_lay, "field 'common_left_lay' and method 'viewClick'");
    target.common_left_lay = finder.castView(view, R.id.common_left_lay, "field 'common_left_lay'");
    // The debouncing listener drops rapid repeat clicks, so one quick double tap reaches viewClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.viewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.segment, "field 'segment'");
    target.segment = finder.castView(view, R.id.segment, "field 'segment'");
  }

  @Override public void unbind(T target) {
    target.rl_refresh_institution = null;
    target.lv_institution = null;
    target.common_left_lay = null;
    target.segment = null;
  }
}
