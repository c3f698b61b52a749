/*
 * First step of a withdrawal: reads the amount the user types and hands it, converted to an
 * integer, to AdvanceStep2Activity. onCreate binds the views and calls initView, which reads the
 * entry type (cash or red packet) from the launching intent. initView shows the minimum-amount
 * hint only for red packets. edChange keeps the amount text in a valid form while typing, and a
 * submit click runs toNextPage, which checks for an empty amount and the red-packet minimum before
 * starting step two. A posted AdvanceSuccessEvent closes this page.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belroria.unixue.R;
import com.belroria.unixue.event.AdvanceSuccessEvent;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.MoneyUtility;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

/**
 * 提现填写金额页
 */

public class AdvanceStep1Activity extends BaseEventActivity {

	public void onEventMainThread(AdvanceSuccessEvent event) {
		finishWithAnimation();
	}

	/** 进入方式 现金提现或者 红包提现 */
	public static String KEY_ENTER_TYPE = "key_enter_type";
	/** 进入方式 现金提现 */
	public static final String ENTER_TYPE_CASH = "cash";
	/** 进入方式 红包提现 */
	public static final String ENTER_TYPE_RED = "reds";
	@Bind(R.id.et_set_nick)
	EditText et_set_nick;
	@Bind(R.id.tv_low)
	TextView tv_low;
	/** 进入方式 */
	public String enter_type = ENTER_TYPE_CASH;

	/**
	 * 500, the value the converted amount must reach for red-packet withdrawals; step two
	 * documents the amount it receives as being in fen.
	 */
	int MIN_ADVANCE_PRICE = 5 * 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_step1);
		ButterKnife.bind(this);
		initView();
	}

	@OnTextChanged(R.id.et_set_nick)
	public void edChange() {

		String edt = StringUtils.getEditTextText(et_set_nick);
		if (edt.toString().contains(".")) {
			// Counts the digits after the dot; for "1.234" that is 5 - 1 - 1 = 3, so the text is
			// cut to "1.23" and the cursor moves to its end.
			if (edt.length() - 1 - edt.toString().indexOf(".") > 2) {
				// 最多保留两位小数
				edt = edt.toString().substring(0,
						edt.toString().indexOf(".") + 3);
				et_set_nick.setText(edt);
				et_set_nick.setSelection(edt.length());
			}
		}
		// A lone "." becomes "0." with the cursor after the dot.
		if (edt.toString().trim().substring(0).equals(".")) {

			edt = "0" + edt;
			et_set_nick.setText(edt);
			et_set_nick.setSelection(2);
		}

		// A leading zero may only be followed by a dot: "05" is reset to "0" with the cursor at 1,
		// while "0.5" is left alone.
		if (edt.toString().startsWith("0")) {
			if (edt.toString().trim().length() > 1) {
				if (!edt.toString().substring(1, 2).equals(".")) {
					et_set_nick.setText(edt.subSequence(0, 1));
					et_set_nick.setSelection(1);
					return;

				}

			}
		}

	}

	@Override
	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.act_advance_txt);

		Bundle bd = getIntent().getExtras();
		enter_type = BundleUtil.getStringFormBundle(bd, KEY_ENTER_TYPE,
				ENTER_TYPE_CASH);
		if (ENTER_TYPE_CASH.equals(enter_type)) {
			// 现金提现
			tv_low.setVisibility(View.GONE);
		} else {
			// 积分红包提现
			tv_low.setVisibility(View.VISIBLE);
		}

	}

	@OnClick(R.id.tv_set_submit)
	protected void viewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_set_submit:

			toNextPage();
			break;

		default:
			break;
		}
	}

	private void toNextPage() {
		// 下一页
		String etValue = StringUtils.getEditTextText(et_set_nick);
		if (CheckUtil.isEmpty(etValue)) {
			ToastUtil.showToast(R.string.avance_step1_et_content_is_empty);
		} else {
			int amtvaule = MoneyUtility.covertStringYuanToIntFen(etValue);
			// Cash withdrawals have no minimum here; only red-packet amounts below
			// MIN_ADVANCE_PRICE are rejected, with a toast and no navigation.
			if (amtvaule < MIN_ADVANCE_PRICE && ENTER_TYPE_RED.equals(enter_type)) {
				ToastUtil.showToast(R.string.avance_min);
				return;
			}
			Intent intent = new Intent(context, AdvanceStep2Activity.class);
			intent.putExtra(KEY_ENTER_TYPE, enter_type);
			intent.putExtra(AdvanceStep2Activity.KEY_AMT, amtvaule);
			startActivityWithAnimation(intent);
		}
	}

}
