/*
 * Fills the SearchActivity.ViewHolder fields from the search list's header view: seven category
 * chips, the history label and a divider line. It is invoked through ButterKnife.bind(this, view)
 * in the holder's constructor, with that header view as the source. unbind nulls the same nine
 * fields.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class SearchActivity$ViewHolder$$ViewBinder<T extends com.belroria.unixue.activity.SearchActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so the inflated header layout must contain all nine ids or
        // binding throws.
        view = finder.findRequiredView(source, R.id.tv_search1, "field 'tv_search1'");
        target.tv_search1 = (TextView) finder.castView(view, R.id.tv_search1, "field 'tv_search1'");
        view = finder.findRequiredView(source, R.id.tv_search2, "field 'tv_search2'");
        target.tv_search2 = (TextView) finder.castView(view, R.id.tv_search2, "field 'tv_search2'");
        view = finder.findRequiredView(source, R.id.tv_search3, "field 'tv_search3'");
        target.tv_search3 = (TextView) finder.castView(view, R.id.tv_search3, "field 'tv_search3'");
        view = finder.findRequiredView(source, R.id.tv_search4, "field 'tv_search4'");
        target.tv_search4 = (TextView) finder.castView(view, R.id.tv_search4, "field 'tv_search4'");
        view = finder.findRequiredView(source, R.id.tv_search5, "field 'tv_search5'");
        target.tv_search5 = (TextView) finder.castView(view, R.id.tv_search5, "field 'tv_search5'");
        view = finder.findRequiredView(source, R.id.tv_search6, "field 'tv_search6'");
        target.tv_search6 = (TextView) finder.castView(view, R.id.tv_search6, "field 'tv_search6'");
        view = finder.findRequiredView(source, R.id.tv_search7, "field 'tv_search7'");
        target.tv_search7 = (TextView) finder.castView(view, R.id.tv_search7, "field 'tv_search7'");
        view = finder.findRequiredView(source, R.id.tv_search_history, "field 'tv_search_history'");
        target.tv_search_history = (TextView) finder.castView(view, R.id.tv_search_history, "field 'tv_search_history'");
        view = finder.findRequiredView(source, R.id.v_adapter_line, "field 'v_adapter_line'");
        // The divider is kept as a plain View, so no cast is needed; only its visibility is
        // changed later.
        target.v_adapter_line = view;
    }

    @Override
    public void unbind(T target) {
        target.tv_search1 = null;
        target.tv_search2 = null;
        target.tv_search3 = null;
        target.tv_search4 = null;
        target.tv_search5 = null;
        target.tv_search6 = null;
        target.tv_search7 = null;
        target.tv_search_history = null;
        target.v_adapter_line = null;
    }
}
