/*
 * Fills HomeFragment's annotated view fields and one dimension from its inflated layout, and
 * clears the view fields again on unbind.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing, and
        // castView fails the same way when the view has another type, so a layout change shows up
        // at bind time.
        view = (View) finder.findRequiredView(source, R.id.rl_home, "field 'rlListviewRefresh'");
        target.rlListviewRefresh = (BGARefreshLayout) finder.castView(view, R.id.rl_home, "field 'rlListviewRefresh'");
        view = (View) finder.findRequiredView(source, R.id.lv_home_class, "field 'lv_home_class'");
        target.lv_home_class = (ListView) finder.castView(view, R.id.lv_home_class, "field 'lv_home_class'");
        target.grid_marin = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.grid_marin);
    }

    @Override
    public void unbind(T target) {
        target.rlListviewRefresh = null;
        target.lv_home_class = null;
    }
}
