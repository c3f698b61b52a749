/*
 * Shows a full-screen share dialog whose hint text is shown or hidden by a constructor flag. The
 * constructor inflates and binds the layout at once, so the content view exists before show. A tap
 * on either share row calls the matching ClickListener method and then closes the dialog; the
 * third row only closes it.
 */
package com.belroria.unixue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.util.CheckUtil;

public class MyShareDialog extends Dialog implements DialogInterface {
	boolean isShowHint;
	ClickListener clickListener;
	@Bind(R.id.tv_hint)
	TextView tv_hint;

	public MyShareDialog(Context context, boolean isShowHint, ClickListener clickListener) {
		super(context, R.style.new_dialog_tran);
		this.isShowHint = isShowHint;
		this.clickListener = clickListener;
		// init reads isShowHint, so both fields must be assigned before this call.
		init(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(attributes);
	}

	private void init(Context context) {
		View view = View.inflate(context, R.layout.dialog_share_red, null);
		// This must run before tv_hint is touched below, because the field is null until the bind
		// fills it.
		ButterKnife.bind(this, view);
		if(isShowHint){
			tv_hint.setVisibility(View.VISIBLE);
		}else{
			tv_hint.setVisibility(View.GONE);
		}
		setContentView(view);
	}

	@OnClick({R.id.li_item1, R.id.li_item2, R.id.li_all})
	protected void viewClick(View view) {
		switch (view.getId()) {
			case R.id.li_item1:
				if(!CheckUtil.isEmpty(clickListener)) {
					clickListener.shareWX();
				}
				// close runs even when no listener was given, so the dialog still goes away after
				// a share tap.
				close();
				break;
			case R.id.li_item2:
				if(!CheckUtil.isEmpty(clickListener)) {
					clickListener.shareWXPYQ();
				}
				close();
				break;
			case R.id.li_all:
				close();
				break;
			default:
				break;
		}
	}

	protected void close() {
		if(this.isShowing()) {
			this.dismiss();
		}
	}

	public static interface ClickListener {
		void shareWX();

		void shareWXPYQ();
	}
}
