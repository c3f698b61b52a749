/*
 * Presents a full-screen date and time picker seeded with a given Date and returns the chosen
 * value through ClickListener. The constructor inflates, binds and sets the content before the
 * dialog is shown. Tapping view_all dismisses without a result; tapping tv_ok reads the picker and
 * hands that Date to the listener.
 */
package com.belroria.unixue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.widget.pickerview.view.MyTimePickerView;

import java.util.Date;

public class TimePickerDialog extends Dialog implements DialogInterface {
	/**
	 * tmpContext holds the context of this instance.
	 */
	private Context tmpContext;
	ClickListener listener;
	Context context;
	@Bind(R.id.mytimepickerview)
	MyTimePickerView mytimepickerview;

	public TimePickerDialog(Context context, Date date,
	                        ClickListener listener) {

		super(context, R.style.dialog_untran);
		tmpContext = context;
		this.listener = listener;
		this.context = context;
		// init inflates with the context field, so that field has to be assigned first.
		init(date);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(attributes);
	}

	private void init(Date date) {
		View view = View.inflate(context, R.layout.dialog_timepicker, null);
		ButterKnife.bind(this, view);
		setContentView(view);
		// ButterKnife.bind above has already filled mytimepickerview, which this call relies on.
		mytimepickerview.setTime(date);
	}

	@OnClick({R.id.view_all, R.id.tv_ok})
	public void viewClick(View v) {
		switch (v.getId()) {
			case R.id.view_all:
				if(this.isShowing()) {
					dismiss();
				}
				break;
			case R.id.tv_ok:
				Date time = mytimepickerview.getTime();
				// dismiss sits inside this check, so with no listener a tap on tv_ok leaves the
				// dialog open.
				if(!CheckUtil.isEmpty(listener)) {
					listener.backSelectTime(time);
					dismiss();
				}
				break;
		}
	}

	public interface ClickListener {
		void backSelectTime(Date date);
	}
}
