/*
 * Connects each of the seven LinearLayout fields of a DisCoverFragment to the view with the
 * matching id in the given source. Each of those views also gets a debounced click listener that
 * forwards to the fragment's single viewClick method. bind must run before the fragment reads any
 * of these fields, and unbind sets all seven back to null.
 */
package com.belroria.unixue.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

/**
 * The type bound lets the same binder serve DisCoverFragment or any subclass of it, since it only
 * touches fields and a method declared there.
 */
public class DisCoverFragment$$ViewBinder<T extends DisCoverFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for all seven lookups; each listener captures the final target
        // rather than this variable, so reassigning it does not change earlier listeners.
        View view;
        // A required lookup fails when the id is absent from the source, and the description
        // string names the field and method in that failure; each of the seven lookups below
        // follows the same rule.
        view = (View) finder.findRequiredView(source, R.id.ll_left_lay, "field 'll_left_lay' and method 'viewClick'");
        // castView turns the found view into the LinearLayout type the field declares before
        // storing it on the fragment.
        target.ll_left_lay = (LinearLayout) finder.castView(view, R.id.ll_left_lay, "field 'll_left_lay'");
        // DebouncingOnClickListener collapses rapid repeated taps into one call; all seven
        // listeners call the same viewClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_news_tendency, "field 'll_news_tendency' and method 'viewClick'");
        target.ll_news_tendency = (LinearLayout) finder.castView(view, R.id.ll_news_tendency, "field 'll_news_tendency'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_crowdfunding, "field 'll_crowdfunding' and method 'viewClick'");
        target.ll_crowdfunding = (LinearLayout) finder.castView(view, R.id.ll_crowdfunding, "field 'll_crowdfunding'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_coursepool, "field 'll_coursepool' and method 'viewClick'");
        target.ll_coursepool = (LinearLayout) finder.castView(view, R.id.ll_coursepool, "field 'll_coursepool'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_competition, "field 'll_competition' and method 'viewClick'");
        target.ll_competition = (LinearLayout) finder.castView(view, R.id.ll_competition, "field 'll_competition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_community_forum, "field 'll_community_forum' and method 'viewClick'");
        target.ll_community_forum = (LinearLayout) finder.castView(view, R.id.ll_community_forum, "field 'll_community_forum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // The seventh and last binding follows the same lookup, cast and listener steps as the six
        // above.
        view = (View) finder.findRequiredView(source, R.id.ll_recomment, "field 'll_recomment' and method 'viewClick'");
        target.ll_recomment = (LinearLayout) finder.castView(view, R.id.ll_recomment, "field 'll_recomment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to its views; the click listeners
        // stay attached to the views themselves.
        target.ll_left_lay = null;
        target.ll_news_tendency = null;
        target.ll_crowdfunding = null;
        target.ll_coursepool = null;
        target.ll_competition = null;
        target.ll_community_forum = null;
        target.ll_recomment = null;
    }
}
