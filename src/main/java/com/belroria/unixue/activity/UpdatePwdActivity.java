/*
 * Password-change form whose mode comes from the KEY_TYPE extra: 1 titles it as the login password
 * and 2 as the pay password. Submit checks the old, new and confirm fields in turn: each must be
 * non-empty and at least 6 characters after trimming, and new must equal confirm. Only mode 1 then
 * sends ModifyUserPwdProtocol, using the user id from the first stored LoginInfEntity, and closes
 * the screen on success. Mode 2 and any other value pass validation but send nothing.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.ModifyUserPwdProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ToastUtil;

import org.apache.http.Header;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_update_submit;
	EditText et_update_old_pwd, et_update_new_pwd, et_update_sure_pwd;
	public static final String KEY_TYPE = "key_type";
	/**
	 * Set from KEY_TYPE. It is 0 when the extra is missing, in which case no title is set and
	 * submit sends nothing.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_login_pwd);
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
		type = getIntent().getIntExtra(KEY_TYPE, 0);
		// Only the title depends on type here; the layout and fields are the same in every mode.
		switch (type) {
		case 1:
			setActionBarTitle(R.string.update_login_pwd);
			break;
		case 2:
			setActionBarTitle(R.string.update_pay_pwd);
			break;
		default:
			break;
		}
		tv_update_submit = (TextView) findViewById(R.id.tv_update_submit);
		et_update_old_pwd = (EditText) findViewById(R.id.et_update_old_pwd);
		et_update_new_pwd = (EditText) findViewById(R.id.et_update_new_pwd);
		et_update_sure_pwd = (EditText) findViewById(R.id.et_update_sure_pwd);
		tv_update_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_update_submit:
			// Values are trimmed before the length checks, so " abc12 " counts as "abc12", which
			// has 5 characters and is rejected.
			String old_pwd = et_update_old_pwd.getText().toString().trim();
			String new_pwd = et_update_new_pwd.getText().toString().trim();
			String sure_pwd = et_update_sure_pwd.getText().toString().trim();
			// The first rule that fails produces the only toast; later fields are not checked.
			if (CheckUtil.isEmpty(old_pwd)) {
				ToastUtil.showStringToast("旧密码不能为空！");
			} else if (old_pwd.length() < 6) {
				ToastUtil.showStringToast("旧密码不能少于6位！");
			} else if (CheckUtil.isEmpty(new_pwd)) {
				ToastUtil.showStringToast("新密码不能为空！");
			} else if (new_pwd.length() < 6) {
				ToastUtil.showStringToast("新密码不能少于6位！");
			} else if (CheckUtil.isEmpty(sure_pwd)) {
				ToastUtil.showStringToast("确认密码不能为空！");
			} else if (sure_pwd.length() < 6) {
				ToastUtil.showStringToast("确认密码不能少于6位！");
			} else if (!new_pwd.equals(sure_pwd)) {
				ToastUtil.showStringToast("两次密码不一致！");
			} else {
				// Only type 1 issues a request; the type 2 branch is empty.
				if (type == 1) {
					reqChangePwd(old_pwd, new_pwd);
				} else if (type == 2) {

				}
			}

			break;
		default:
			break;
		}
	}

	private void reqChangePwd(String oldPwd, String newPwd) {
		// The user id comes from the first login record that LoginInfoDao finds, not from the
		// form.
		LoginInfEntity loginInfEntity = new LoginInfoDao().findFirst(LoginInfEntity.class);
		long id = loginInfEntity.getUser_id();
		ModifyUserPwdProtocol pwdp = new ModifyUserPwdProtocol(id, oldPwd, newPwd);
		// Unlike the other requests in these screens, this one also passes the base activity's
		// tokenHandler.
		pwdp.execute(context, tokenHandler, false, new LibBaseProtocol.CallBack() {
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
					// The message names the login password, which matches the only mode that
					// reaches this request.
					ToastUtil.showStringToast("登录密码修改成功！");
					UpdatePwdActivity.this.finish();
				} else {
					ToastUtil.showStringToast(msg);
				}
			}

			@Override
			public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
				closeProgressBar();
				// Returns true only when the error carried a message that was toasted here.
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
