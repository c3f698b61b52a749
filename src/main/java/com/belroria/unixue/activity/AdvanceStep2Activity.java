/*
 * Second step of a withdrawal: collects the payout account number and the account holder's name,
 * then sends them through GetCashProtocol together with the amount and entry type from step one.
 * initView reads the amount and entry type from the intent and falls back to 0 and cash. After a
 * successful request the result entity and the account number are passed on to
 * AdvanceResultActivity, and server messages and network errors are shown as toasts. Both step
 * pages close on AdvanceSuccessEvent, so posting that event clears the whole flow.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.entity.AdvanceResultEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.event.AdvanceSuccessEvent;
import com.belroria.unixue.net.GetCashProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

import org.apache.http.Header;

/**
 * 提现填写支付宝账号页
 */

public class AdvanceStep2Activity extends BaseEventActivity {

	public void onEventMainThread(AdvanceSuccessEvent event) {
		finishWithAnimation();
	}

	/** 进入方式 */
	public String enter_type = AdvanceStep1Activity.ENTER_TYPE_CASH;
	/** 单位分 */
	int amt = 0;

	public static final String KEY_AMT = "keyamt";
	@Bind(R.id.et_set_name)
	EditText et_set_name;
	@Bind(R.id.et_set_nick)
	EditText et_set_nick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance_step2);
		ButterKnife.bind(this);
		initView();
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
		enter_type = BundleUtil.getStringFormBundle(bd,
				AdvanceStep1Activity.KEY_ENTER_TYPE,
				AdvanceStep1Activity.ENTER_TYPE_CASH);
		amt = BundleUtil.getIntFormBundle(bd, KEY_AMT, 0);

	}

	@OnClick(R.id.tv_set_submit)
	protected void viewClick(View v) {
		switch (v.getId()) {
		case R.id.tv_set_submit:
			// 提交
			toGetCash();
			break;

		default:
			break;
		}
	}

	private void toGetCash() {
		// Final so that the request callback can pass it on to toNextPage.
		final String noValue = StringUtils.getEditTextText(et_set_nick);
		String nameValue = StringUtils.getEditTextText(et_set_name);
		// The account number is checked before the name, so only one missing-field toast shows at
		// a time.
		if (StringUtils.isEmpty(noValue)) {
			ToastUtil.showToast(R.string.avance_step2_alipay_no_is_empty);
		} else if (StringUtils.isEmpty(nameValue)) {
			ToastUtil.showToast(R.string.avance_step2_alipay_name_is_empty);
		} else {
			GetCashProtocol protocol = new GetCashProtocol(amt, enter_type,
					noValue, nameValue);
			protocol.execute(context, false, new LibBaseProtocol.CallBack() {

				@Override
				public void onStart() {
					startProgressBar();
				}

				@Override
				public boolean onUseBufferDataAndCancelNetwork(Object data) {
					return false;
				}

				@Override
				public void onSuccess(boolean isRequest, String msg, Object data) {
					// Once the network has been cancelled nothing is done here, and the progress
					// bar is not closed either.
					if (!isCancelNetwork()) {
						closeProgressBar();
						// When isRequest is false only msg is shown; otherwise data is cast to
						// AdvanceResultEntity and the flow moves on.
						if (!isRequest) {
							ToastUtil.showStringToast(msg);
						} else {
							AdvanceResultEntity resultEntity = (AdvanceResultEntity) data;
							toNextPage(resultEntity, noValue);
						}

					}
				}

				@Override
				public boolean onFailure(int errorCode, Header[] headers,
						NetErrorEntity errorEntity) {
					closeProgressBar();
					// Returns true only when an error message was found and shown, and false when
					// that message is empty.
					boolean bl = false;
					String msg = NetErrorEntity.getMsg(errorEntity);
					if (!CheckUtil.isEmpty(msg)) {
						bl = true;
						ToastUtil.showStringToast(msg);
					}

					return bl;
				}
			});
		}
	}

	private void toNextPage(AdvanceResultEntity entity, String accountNO) {
		Intent intent = new Intent(context, AdvanceResultActivity.class);
		intent.putExtra("ResultEntity", entity);
		intent.putExtra(AdvanceStep1Activity.KEY_ENTER_TYPE, enter_type);
		intent.putExtra("NO", accountNO);
		// 提现方式
		intent.putExtra("KEY_ORDER_TYPE", "key_order_type_getcash");
		startActivityWithAnimation(intent);
	}

}
