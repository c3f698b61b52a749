/*
 * Binds the views of an inflated widget_nearby_head layout to the fields of a NearByHeadView, and
 * sends clicks on li_left and li_right to its ViewClick method through debounced listeners. unbind
 * nulls the four fields again.
 */
package com.belroria.unixue.widget.nearby;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class NearByHeadView$$ViewBinder<T extends NearByHeadView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_menu, "field 'img_menu'");
        target.img_menu = finder.castView(view, R.id.img_menu, "field 'img_menu'");
        view = finder.findRequiredView(source, R.id.li_left, "field 'li_left' and method 'ViewClick'");
        target.li_left = finder.castView(view, R.id.li_left, "field 'li_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
        // The field named nearby_earch is bound to the view with id nearby_search.
        view = finder.findRequiredView(source, R.id.nearby_search, "field 'nearby_earch'");
        target.nearby_earch = finder.castView(view, R.id.nearby_search, "field 'nearby_earch'");
        view = finder.findRequiredView(source, R.id.segment, "field 'segment'");
        target.segment = finder.castView(view, R.id.segment, "field 'segment'");
        // li_right gets only a click listener, with no field. In ViewClick its click requests a
        // search.
        view = finder.findRequiredView(source, R.id.li_right, "method 'ViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners remain on li_left and li_right after unbind.
        target.img_menu = null;
        target.li_left = null;
        target.nearby_earch = null;
        target.segment = null;
    }
}
