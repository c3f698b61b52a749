/*
 * Connects a NearByFragment's annotated view fields to the views of its layout and detaches them
 * again. bind looks up each view by resource id in the source through the Finder, casts it to the
 * field's declared type and assigns it on the target; the text passed along names the field in the
 * Finder's error message. unbind nulls the same eleven fields, so the fragment must not read them
 * after unbind until it is bound again.
 */
package com.belroria.unixue.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class NearByFragment$$ViewBinder<T extends com.belroria.unixue.fragments.NearByFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is a required one and fails during bind if the layout lacks the id, so every id
    // listed here must exist in the layout being bound.
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.nearbymarkinfoview, "field 'nearbymarkinfoview'");
    target.nearbymarkinfoview = finder.castView(view, R.id.nearbymarkinfoview, "field 'nearbymarkinfoview'");
    view = finder.findRequiredView(source, R.id.course_list_view_refresh, "field 'course_list_view_refresh'");
    target.course_list_view_refresh = finder.castView(view, R.id.course_list_view_refresh, "field 'course_list_view_refresh'");
    view = finder.findRequiredView(source, R.id.course_list_view, "field 'course_list_view'");
    target.course_list_view = finder.castView(view, R.id.course_list_view, "field 'course_list_view'");
    view = finder.findRequiredView(source, R.id.org_list_view_refresh, "field 'org_list_view_refresh'");
    target.org_list_view_refresh = finder.castView(view, R.id.org_list_view_refresh, "field 'org_list_view_refresh'");
    view = finder.findRequiredView(source, R.id.org_list_view, "field 'org_list_view'");
    target.org_list_view = finder.castView(view, R.id.org_list_view, "field 'org_list_view'");
    view = finder.findRequiredView(source, R.id.rl_listcontent, "field 'rl_listcontent'");
    target.rl_listcontent = finder.castView(view, R.id.rl_listcontent, "field 'rl_listcontent'");
    view = finder.findRequiredView(source, R.id.top_headview, "field 'top_headview'");
    target.top_headview = finder.castView(view, R.id.top_headview, "field 'top_headview'");
    view = finder.findRequiredView(source, R.id.rl_map, "field 'rl_map'");
    target.rl_map = finder.castView(view, R.id.rl_map, "field 'rl_map'");
    view = finder.findRequiredView(source, R.id.top_headview_tab, "field 'top_headview_tab'");
    target.top_headview_tab = finder.castView(view, R.id.top_headview_tab, "field 'top_headview_tab'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.empty_view = finder.castView(view, R.id.empty_view, "field 'empty_view'");
  }

  @Override
  public void unbind(T target) {
    // Nulling removes the fragment's references to the old views while the fragment object itself
    // lives on.
    target.mapView = null;
    target.nearbymarkinfoview = null;
    target.course_list_view_refresh = null;
    target.course_list_view = null;
    target.org_list_view_refresh = null;
    target.org_list_view = null;
    target.rl_listcontent = null;
    target.top_headview = null;
    target.rl_map = null;
    target.top_headview_tab = null;
    target.empty_view = null;
  }
}
