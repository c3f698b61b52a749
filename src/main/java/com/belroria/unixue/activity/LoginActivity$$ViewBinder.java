/*
 * Connects LoginActivity's view fields to the views of its current layout. bind finds each
 * required view by id in the source, casts it to the field's type and stores it on the target. It
 * also attaches click listeners to four of those views, and every listener routes the tap to the
 * target's viewClick. unbind clears the same seven fields. bind must run after the layout is set,
 * which is why LoginActivity calls it right after setContentView.
 */
package com.belroria.unixue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and it appears in the error raised when the id is
    // absent from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'et_phone_num'");
    target.et_phone_num = (EditText) finder.castView(view, R.id.et_phone_num, "field 'et_phone_num'");
    view = finder.findRequiredView(source, R.id.et_ver_code, "field 'et_ver_code'");
    target.et_ver_code = (EditText) finder.castView(view, R.id.et_ver_code, "field 'et_ver_code'");
    view = finder.findRequiredView(source, R.id.tv_gain_code, "field 'tv_gain_code' and method 'viewClick'");
    target.tv_gain_code = (TextView) finder.castView(view, R.id.tv_gain_code, "field 'tv_gain_code'");
    // The debouncing listener filters rapid repeat taps so that one burst of clicks runs viewClick
    // only once. The same pattern repeats for the other three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_code_login, "field 'tv_code_login' and method 'viewClick'");
    target.tv_code_login = (TextView) finder.castView(view, R.id.tv_code_login, "field 'tv_code_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gotologin, "field 'tv_gotologin' and method 'viewClick'");
    target.tv_gotologin = (TextView) finder.castView(view, R.id.tv_gotologin, "field 'tv_gotologin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_pwd, "field 'tv_find_pwd' and method 'viewClick'");
    target.tv_find_pwd = (TextView) finder.castView(view, R.id.tv_find_pwd, "field 'tv_find_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // tv_code is bound without a listener; only its text changes when the login mode switches.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code'");
    target.tv_code = (TextView) finder.castView(view, R.id.tv_code, "field 'tv_code'");
  }

  /**
   * Clears every bound field so the target no longer holds the views. The listeners stay attached
   * to the views themselves.
   */
  @Override public void unbind(T target) {
    target.et_phone_num = null;
    target.et_ver_code = null;
    target.tv_gain_code = null;
    target.tv_code_login = null;
    target.tv_gotologin = null;
    target.tv_find_pwd = null;
    target.tv_code = null;
  }
}
