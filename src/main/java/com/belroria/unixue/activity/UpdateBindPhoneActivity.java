/*
 * Lets the user change the phone number bound to the account. On submit the entered number must be
 * non-empty, pass PhoneNumUtil's format check and differ from Deeper.user's current mobile.
 * MsgPrototocol then requests an SMS code of type SMSCodeBindPhone for the number. If that
 * succeeds, SecurityCheckActivity opens carrying the number. Failures and validation problems
 * appear as toasts.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.entityenum.SMSCodeTypeEnum;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.MsgPrototocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.PhoneNumUtil;
import com.belroria.unixue.util.ToastUtil;

import org.apache.http.Header;

public class UpdateBindPhoneActivity extends BaseActivity implements View.OnClickListener {
	EditText et_bind_mobile;
	TextView tv_bind_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_bind_phone);
		initView();
	}

	@Override
	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action-bar back button clears SafeActivity's static isRefresh flag before
				// closing; submitting does not touch it.
				SafeActivity.isRefresh = false;
				finish();
			}
		}, R.drawable.common_left_arrow);
		setActionBarTitle(R.string.modify_bind_phone_txt);
		et_bind_mobile = (EditText) this.findViewById(R.id.et_bind_mobile);
		tv_bind_submit = (TextView) this.findViewById(R.id.tv_bind_submit);
		tv_bind_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_bind_submit:
			// Surrounding spaces are trimmed before any check, so " 123 " is validated as "123".
			String mobile = et_bind_mobile.getText().toString().trim();
			// Checks run in order and only the first failing one shows a toast.
			if (CheckUtil.isEmpty(mobile)) {
				ToastUtil.showStringToast("手机号不能为空！");
			} else if (!PhoneNumUtil.isPhoneNum(mobile)) {
				ToastUtil.showStringToast("请输入正确的手机号");
			} else {
				// When Deeper.user or its mobile is empty, submit does nothing at all: no toast
				// and no request.
				if (!CheckUtil.isEmpty(Deeper.user) && !CheckUtil.isEmpty(Deeper.user.getMobile())) {
					if (mobile.equals(Deeper.user.getMobile())) {
						ToastUtil.showStringToast("请输入新手机号！");
					} else
						reqVerify(mobile);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * mobile is final so the callback can still put it into the intent after the reply arrives.
	 */
	private void reqVerify(final String  mobile) {
		MsgPrototocol msgPrototocol = new MsgPrototocol(mobile, SMSCodeTypeEnum.SMSCodeBindPhone);
		msgPrototocol.execute(context, false, new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {
				startProgressBar();
			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object object) {
				return false;
			}

			@Override
			public void onSuccess(boolean isSuccess, String msg, Object object) {
				// Ignores the reply if the request was cancelled.
				if (isCancelNetwork())
					return;
				closeProgressBar();
				if (isSuccess) {
					Intent intent = new Intent(context, SecurityCheckActivity.class);
					// The new number reaches SecurityCheckActivity under the literal key
					// "key_mobile".
					intent.putExtra("key_mobile", mobile);
					UpdateBindPhoneActivity.this.startActivityWithAnimation(intent);
				} else {
					ToastUtil.showStringToast(msg);
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				closeProgressBar();
				String msgString = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(msgString)) {
					ToastUtil.showStringToast(msgString);
					return true;
				}
				return false;
			}
		});
	}

}
