/*
 * Binds the views of SearchActivity's screen into its fields and clears them again. Each bind step
 * looks up a required view by id and casts it to the field's type, so a missing or mistyped view
 * fails at bind time rather than later.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

/**
 * Typed to SearchActivity or a subclass, so it can write the package-private fields directly.
 */
public class SearchActivity$$ViewBinder<T extends com.belroria.unixue.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is only used in the error raised when the id cannot be found or
        // cast.
        view = finder.findRequiredView(source, R.id.common_left_lay, "field 'common_left_lay'");
        target.common_left_lay = (RelativeLayout) finder.castView(view, R.id.common_left_lay, "field 'common_left_lay'");
        view = finder.findRequiredView(source, R.id.lv_search_history, "field 'lv_search_history'");
        target.lv_search_history = (ListView) finder.castView(view, R.id.lv_search_history, "field 'lv_search_history'");
        view = finder.findRequiredView(source, R.id.tv_clear_history, "field 'tv_clear_history'");
        target.tv_clear_history = (TextView) finder.castView(view, R.id.tv_clear_history, "field 'tv_clear_history'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
        view = finder.findRequiredView(source, R.id.view_search, "field 'view_search'");
        target.view_search = (LinearLayout) finder.castView(view, R.id.view_search, "field 'view_search'");
    }

    @Override
    public void unbind(T target) {
        target.common_left_lay = null;
        target.lv_search_history = null;
        target.tv_clear_history = null;
        target.et_search = null;
        target.view_search = null;
    }
}
