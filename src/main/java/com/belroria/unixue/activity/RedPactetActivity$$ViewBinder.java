/*
 * Binds three views from the layout to RedPactetActivity's package-visible fields by id, and
 * clears them again. bind looks each view up with findRequiredView and casts the refresh layout
 * and the list to their field types; the hint header stays a plain View. unbind sets the same
 * three fields back to null.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class RedPactetActivity$$ViewBinder<T extends RedPactetActivity> implements ButterKnife.ViewBinder<T> {
    public RedPactetActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.rl_refresh, "field \'rlListviewRefresh\'");
        target.rlListviewRefresh = (BGARefreshLayout)finder.castView(view, R.id.rl_refresh, "field \'rlListviewRefresh\'");
        view = (View)finder.findRequiredView(source, R.id.listview_two, "field \'listview_two\'");
        target.listview_two = (ListView)finder.castView(view, R.id.listview_two, "field \'listview_two\'");
        view = (View)finder.findRequiredView(source, R.id.hint_view_head, "field \'hint_view_head\'");
        target.hint_view_head = view;
    }

    @Override
    public void unbind(T target) {
        target.rlListviewRefresh = null;
        target.listview_two = null;
        target.hint_view_head = null;
    }
}
