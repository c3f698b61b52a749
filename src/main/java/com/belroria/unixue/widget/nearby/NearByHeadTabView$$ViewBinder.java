/*
 * Binds the views of an inflated widget_nearby_head_tab layout to the fields of a
 * NearByHeadTabView, and routes clicks on five containers to its viewClick method. bind looks up
 * each view by id in source and casts it into the matching target field. It then attaches
 * debounced click listeners that forward the clicked view to viewClick, where the view id selects
 * a tab. unbind clears the same fields so the target no longer holds references to the views.
 */
package com.belroria.unixue.widget.nearby;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class NearByHeadTabView$$ViewBinder<T extends NearByHeadTabView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted description
        // names the field in that error. castView then casts the found view to the type of the
        // field it is assigned to.
        view = finder.findRequiredView(source, R.id.tv_near_name, "field 'tv_near_name'");
        target.tv_near_name = finder.castView(view, R.id.tv_near_name, "field 'tv_near_name'");
        view = finder.findRequiredView(source, R.id.tv_near, "field 'tv_near'");
        target.tv_near = finder.castView(view, R.id.tv_near, "field 'tv_near'");
        view = finder.findRequiredView(source, R.id.tv_allclass_content, "field 'tv_allclass_content'");
        target.tv_allclass_content = finder.castView(view, R.id.tv_allclass_content, "field 'tv_allclass_content'");
        view = finder.findRequiredView(source, R.id.tv_allclass, "field 'tv_allclass'");
        target.tv_allclass = finder.castView(view, R.id.tv_allclass, "field 'tv_allclass'");
        view = finder.findRequiredView(source, R.id.tv_auto_name, "field 'tv_auto_name'");
        target.tv_auto_name = finder.castView(view, R.id.tv_auto_name, "field 'tv_auto_name'");
        view = finder.findRequiredView(source, R.id.tv_auto, "field 'tv_auto'");
        target.tv_auto = finder.castView(view, R.id.tv_auto, "field 'tv_auto'");
        // li_auto is both stored and made clickable. viewClick uses the id of the view it receives
        // (p0) to choose tab position 2.
        view = finder.findRequiredView(source, R.id.li_auto, "field 'li_auto' and method 'viewClick'");
        target.li_auto = finder.castView(view, R.id.li_auto, "field 'li_auto'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid
        // double tap calls viewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // The field is a plain View, so no cast is needed and the found view is assigned directly.
        target.view_tab4 = finder.findRequiredView(source, R.id.view_tab4, "field 'view_tab4'");
        view = finder.findRequiredView(source, R.id.tv_tab4, "field 'tv_tab4'");
        target.tv_tab4 = finder.castView(view, R.id.tv_tab4, "field 'tv_tab4'");
        // layout_tab4 is the clickable container for tab 4, and its click maps to position 3 in
        // viewClick.
        view = finder.findRequiredView(source, R.id.layout_tab4, "field 'layout_tab4' and method 'viewClick'");
        target.layout_tab4 = finder.castView(view, R.id.layout_tab4, "field 'layout_tab4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.view_tab5 = finder.findRequiredView(source, R.id.view_tab5, "field 'view_tab5'");
        view = finder.findRequiredView(source, R.id.tv_tab5, "field 'tv_tab5'");
        target.tv_tab5 = finder.castView(view, R.id.tv_tab5, "field 'tv_tab5'");
        // layout_tab5 is the clickable container for tab 5, and its click maps to position 4.
        view = finder.findRequiredView(source, R.id.layout_tab5, "field 'layout_tab5' and method 'viewClick'");
        target.layout_tab5 = finder.castView(view, R.id.layout_tab5, "field 'layout_tab5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // li_near has no field. Only the click listener is attached, and it leads to position 0.
        view = finder.findRequiredView(source, R.id.li_near, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // li_allclass likewise gets only a listener, which leads to position 1.
        view = finder.findRequiredView(source, R.id.li_allclass, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // The list holds, in this order, the same three arrow views already bound to tv_near,
        // tv_allclass and tv_auto. setShowPullDown iterates over it.
        target.tvPullDownList = ButterKnife.Finder.listOf(
                finder.<TextView>findRequiredView(source, R.id.tv_near, "field 'tvPullDownList'"),
                finder.<TextView>findRequiredView(source, R.id.tv_allclass, "field 'tvPullDownList'"),
                finder.<TextView>findRequiredView(source, R.id.tv_auto, "field 'tvPullDownList'"));
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled. The click listeners stay on the views and still hold the
        // target.
        target.tv_near_name = null;
        target.tv_near = null;
        target.tv_allclass_content = null;
        target.tv_allclass = null;
        target.tv_auto_name = null;
        target.tv_auto = null;
        target.li_auto = null;
        target.view_tab4 = null;
        target.tv_tab4 = null;
        target.layout_tab4 = null;
        target.view_tab5 = null;
        target.tv_tab5 = null;
        target.layout_tab5 = null;
        target.tvPullDownList = null;
    }
}
