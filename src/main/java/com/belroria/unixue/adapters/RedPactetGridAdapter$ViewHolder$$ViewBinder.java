/*
 * Binds and unbinds the fifteen view fields of RedPactetGridAdapter.ViewHolder, following
 * ButterKnife's ViewBinder pattern. ButterKnife.bind(this, view) in the holder's constructor runs
 * bind, which looks up each id under the inflated row view and stores the cast result in the
 * matching field. The order is flat and independent: each lookup uses only source and its id, so
 * fields can be added or removed one pair at a time. unbind clears the same fields so the holder
 * no longer points at views.
 */
package com.belroria.unixue.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belroria.unixue.R;

public class RedPactetGridAdapter$ViewHolder$$ViewBinder<T extends RedPactetGridAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * For each id, findRequiredView fails with an error naming the quoted field if the view is
     * absent from source, and castView fails if the view's class does not match the field's
     * declared type. A layout change that drops or retypes any of these ids therefore breaks
     * binding at the first such field, and the fields after it are never assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_price1, "field 'tv_price1'");
        target.tv_price1 = finder.castView(view, R.id.tv_price1, "field 'tv_price1'");
        view = finder.findRequiredView(source, R.id.tv_org_name1, "field 'tv_org_name1'");
        target.tv_org_name1 = finder.castView(view, R.id.tv_org_name1, "field 'tv_org_name1'");
        view = finder.findRequiredView(source, R.id.tv_create1, "field 'tv_create1'");
        target.tv_create1 = finder.castView(view, R.id.tv_create1, "field 'tv_create1'");
        view = finder.findRequiredView(source, R.id.tv_balance1, "field 'tv_balance1'");
        target.tv_balance1 = finder.castView(view, R.id.tv_balance1, "field 'tv_balance1'");
        view = finder.findRequiredView(source, R.id.img_icon1, "field 'img_icon1'");
        target.img_icon1 = finder.castView(view, R.id.img_icon1, "field 'img_icon1'");
        view = finder.findRequiredView(source, R.id.rl_item1, "field 'rl_item1'");
        target.rl_item1 = finder.castView(view, R.id.rl_item1, "field 'rl_item1'");
        view = finder.findRequiredView(source, R.id.tv_price2, "field 'tv_price2'");
        target.tv_price2 = finder.castView(view, R.id.tv_price2, "field 'tv_price2'");
        view = finder.findRequiredView(source, R.id.tv_org_name2, "field 'tv_org_name2'");
        target.tv_org_name2 = finder.castView(view, R.id.tv_org_name2, "field 'tv_org_name2'");
        view = finder.findRequiredView(source, R.id.tv_create2, "field 'tv_create2'");
        target.tv_create2 = finder.castView(view, R.id.tv_create2, "field 'tv_create2'");
        view = finder.findRequiredView(source, R.id.tv_balance2, "field 'tv_balance2'");
        target.tv_balance2 = finder.castView(view, R.id.tv_balance2, "field 'tv_balance2'");
        view = finder.findRequiredView(source, R.id.img_icon2, "field 'img_icon2'");
        target.img_icon2 = finder.castView(view, R.id.img_icon2, "field 'img_icon2'");
        view = finder.findRequiredView(source, R.id.rl_item2, "field 'rl_item2'");
        target.rl_item2 = finder.castView(view, R.id.rl_item2, "field 'rl_item2'");
        view = finder.findRequiredView(source, R.id.li_all, "field 'li_all'");
        target.li_all = finder.castView(view, R.id.li_all, "field 'li_all'");
        view = finder.findRequiredView(source, R.id.share1, "field 'share1'");
        target.share1 = finder.castView(view, R.id.share1, "field 'share1'");
        view = finder.findRequiredView(source, R.id.share2, "field 'share2'");
        target.share2 = finder.castView(view, R.id.share2, "field 'share2'");
    }

    /**
     * Sets each field assigned in bind back to null, so this list must stay in step with bind when
     * fields change.
     */
    @Override public void unbind(T target) {
        target.tv_price1 = null;
        target.tv_org_name1 = null;
        target.tv_create1 = null;
        target.tv_balance1 = null;
        target.img_icon1 = null;
        target.rl_item1 = null;
        target.tv_price2 = null;
        target.tv_org_name2 = null;
        target.tv_create2 = null;
        target.tv_balance2 = null;
        target.img_icon2 = null;
        target.rl_item2 = null;
        target.li_all = null;
        target.share1 = null;
        target.share2 = null;
    }
}
