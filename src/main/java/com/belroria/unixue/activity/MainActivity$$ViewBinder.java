/*
 * Puts the pager and the tab bar from the activity's layout into MainActivity's fields when bind
 * runs, finding each view by its id and casting it to the field's type. unbind sets both fields
 * back to null.
 */
package com.belroria.unixue.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.MyTabView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.pager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.mytabview, "field 'mytabview'");
    target.mytabview = finder.castView(view, R.id.mytabview, "field 'mytabview'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.mytabview = null;
  }
}
