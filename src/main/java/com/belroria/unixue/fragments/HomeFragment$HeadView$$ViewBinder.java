/*
 * Looks up the eight header views of the home list by id and stores them on a
 * HomeFragment.HeadView, then nulls the same eight fields on unbind. HeadView's constructor calls
 * ButterKnife.bind with the inflated header view as the source, so every lookup here searches that
 * header rather than the fragment's own layout.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.home.RecOrgView;

public class HomeFragment$HeadView$$ViewBinder<T extends HomeFragment.HeadView> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is required: a header layout that lacks any of them, or holds a view of another
        // class (for example rev_org not being a RecOrgView), fails here with the quoted field
        // name instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.li_location, "field 'li_location'");
        target.li_location = (LinearLayout) finder.castView(view, R.id.li_location, "field 'li_location'");
        view = (View) finder.findRequiredView(source, R.id.tv_location_city, "field 'tv_location_city'");
        target.tv_location_city = (TextView) finder.castView(view, R.id.tv_location_city, "field 'tv_location_city'");
        view = (View) finder.findRequiredView(source, R.id.ll_home_seach, "field 'll_home_seach'");
        target.ll_home_seach = (LinearLayout) finder.castView(view, R.id.ll_home_seach, "field 'll_home_seach'");
        view = (View) finder.findRequiredView(source, R.id.gv_fixed, "field 'gv_fixed'");
        target.gv_fixed = (GridView) finder.castView(view, R.id.gv_fixed, "field 'gv_fixed'");
        view = (View) finder.findRequiredView(source, R.id.gv_classify, "field 'gv_classify'");
        target.gv_classify = (GridView) finder.castView(view, R.id.gv_classify, "field 'gv_classify'");
        view = (View) finder.findRequiredView(source, R.id.ll_recomment_org, "field 'll_recomment_org'");
        target.ll_recomment_org = (LinearLayout) finder.castView(view, R.id.ll_recomment_org, "field 'll_recomment_org'");
        view = (View) finder.findRequiredView(source, R.id.rev_org, "field 'rev_org'");
        target.rev_org = (RecOrgView) finder.castView(view, R.id.rev_org, "field 'rev_org'");
        view = (View) finder.findRequiredView(source, R.id.ll_elabrate_course, "field 'll_elabrate_course'");
        target.ll_elabrate_course = (LinearLayout) finder.castView(view, R.id.ll_elabrate_course, "field 'll_elabrate_course'");
    }

    /**
     * Only the view references are released and nothing else on the target changes, so the
     * HeadView cannot be used again until it is bound again.
     */
    @Override
    public void unbind(T target) {
        target.li_location = null;
        target.tv_location_city = null;
        target.ll_home_seach = null;
        target.gv_fixed = null;
        target.gv_classify = null;
        target.ll_recomment_org = null;
        target.rev_org = null;
        target.ll_elabrate_course = null;
    }
}
