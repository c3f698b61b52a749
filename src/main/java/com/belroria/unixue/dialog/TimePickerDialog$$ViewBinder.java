/*
 * Binds a TimePickerDialog to its layout: it stores the picker view in mytimepickerview and routes
 * clicks on view_all and tv_ok, through debouncing listeners, to viewClick. unbind clears the
 * field but leaves the listeners set.
 */
package com.belroria.unixue.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belroria.unixue.R;
import com.belroria.unixue.widget.pickerview.view.MyTimePickerView;

public class TimePickerDialog$$ViewBinder<T extends com.belroria.unixue.dialog.TimePickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, so the dialog layout must hold
    // the picker and both clickable views.
    view = finder.findRequiredView(source, R.id.mytimepickerview, "field 'mytimepickerview'");
    target.mytimepickerview = finder.castView(view, R.id.mytimepickerview, "field 'mytimepickerview'");
    view = finder.findRequiredView(source, R.id.view_all, "method 'viewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'viewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override  public void unbind(T target) {
    target.mytimepickerview = null;
  }
}
