/*
 * One screen that serves two flows, chosen by an int extra: new-user registration and password
 * reset by phone. It collects a phone number, an SMS code and a password typed twice. The code
 * button checks the phone and requests an SMS code; on success a one-second Timer counts down on
 * its own thread and posts each tick to the handler, which updates the button label and resets it
 * at zero. The submit button checks every field in a fixed order, then sends either a reset or a
 * registration request. On a successful registration the user is stored in Deeper and the result
 * is returned to the caller.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.entityenum.SMSCodeTypeEnum;
import com.belroria.unixue.net.FindPwdProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.MsgPrototocol;
import com.belroria.unixue.net.RegisterProtocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.DialogUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.PhoneNumUtil;
import com.belroria.unixue.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra whose int value picks the mode; any value other than FIND_PWD or REGISTER
	 * leaves the title and button text unset, and both click branches then do nothing.
	 */
	public static final String KEY_FROM = "key_from";
	public static final int FIND_PWD = 23424;
	public static final int REGISTER = 98888;
	EditText et_regist_mobile, et_regist_code, et_regist_pwd,
			et_regist_pwd_again;
	TextView tv_reg, tv_gain_code, tv_isChoose, tv_reg_protocol, close_web_view;
	LinearLayout ll_expand_choose, ll_reg_protocol;
	private Timer timer = null;
	private TimerTask timerTask=null;
	private final int TIMER_FLAG = 0;
	/**
	 * Countdown in seconds, shared by the timer thread, which decrements it, and stopTimer, which
	 * restores 60.
	 */
	private int codenum = 60;
	/**
	 * Starts true, so the agreement counts as accepted until choose() toggles it off.
	 */
	Boolean isRead = true;
	String mobile, code, pwd, pwd_again;
	int type;
	MsgPrototocol prototocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aivitity_register);
		// Defaults to 0 when the extra is absent, which matches neither mode.
		type = getIntent().getIntExtra(KEY_FROM, 0);
		initView();
	}

	public void initView() {
		setActionBarLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, R.drawable.common_left_arrow);

		et_regist_mobile = (EditText) findViewById(R.id.et_regist_mobile);
		et_regist_code = (EditText) findViewById(R.id.et_regist_code);
		et_regist_pwd = (EditText) findViewById(R.id.et_regist_pwd);
		et_regist_pwd_again = (EditText) findViewById(R.id.et_regist_pwd_again);

		tv_reg = (TextView) findViewById(R.id.tv_reg);
		tv_gain_code = (TextView) findViewById(R.id.tv_gain_code);

		ll_expand_choose = (LinearLayout) findViewById(R.id.ll_expand_choose);
		tv_isChoose = (TextView) findViewById(R.id.tv_isChoose);
		tv_reg_protocol = (TextView) findViewById(R.id.tv_reg_protocol);
		ll_reg_protocol = (LinearLayout) findViewById(R.id.ll_reg_protocol);
		// Only registration shows the agreement row; reset mode hides it and relabels the submit
		// button.
		switch (type) {
		case FIND_PWD:
			setActionBarTitle(R.string.act_forget_pwd);
			tv_reg.setText(R.string.act_appoint_submit);
			ll_reg_protocol.setVisibility(View.GONE);
			break;
		case REGISTER:
			setActionBarTitle(R.string.act_register_txt);
			tv_reg.setText(R.string.act_register_txt);
			ll_reg_protocol.setVisibility(View.VISIBLE);
			break;
		}

		tv_reg.setOnClickListener(this);
		tv_gain_code.setOnClickListener(this);
		ll_expand_choose.setOnClickListener(this);
		tv_reg_protocol.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_reg:
			switch (type) {
			case FIND_PWD:
				reg(FIND_PWD);
				break;
			case REGISTER:
				reg(REGISTER);
				break;
			}
			break;
		case R.id.tv_gain_code:
			switch (type) {
			case FIND_PWD:
				setCode(SMSCodeTypeEnum.SMSCodeFindPwd);
				break;
			case REGISTER:
				setCode(SMSCodeTypeEnum.SMSCodeReg);
				break;
			}
			break;
		case R.id.ll_expand_choose:
			choose();
			break;
		case R.id.tv_reg_protocol:
				DialogUtil.getInstance().showProtocol(RegisterActivity.this, new DialogUtil.CloseListener() {
					@Override
					public void onClose() {}
				});
			
			break;
		}
	}

	private void choose() {
		if (isRead) {
			tv_isChoose.setBackgroundResource(R.drawable.reg_choose_no_icon);
			isRead = false;
		} else {
			tv_isChoose.setBackgroundResource(R.drawable.reg_choose_icon);
			isRead = true;
		}
	}

	/**
	 * Refreshes the mobile field from the input as a side effect, which register() and reqMsg()
	 * rely on. Returns true only if the number is non-empty and passes PhoneNumUtil; otherwise it
	 * shows the first failing message.
	 */
	public boolean CheckPhone() {
		boolean can = false;
		mobile = et_regist_mobile.getText().toString().trim();
		if (CheckUtil.isEmpty(mobile)) {
			ToastUtil.showStringToast(this, "手机号不能为空！");
		} else if (!PhoneNumUtil.isPhoneNum(mobile)) {
			ToastUtil.showStringToast(this, "请输入正确的手机号");
		} else
			can = true;
		return can;
	}

	/**
	 * Checks run in order and only the first failure is reported. For example, code "12345" shows
	 * the 6-digit message and the passwords are never checked. Inputs are trimmed, so " abc123 "
	 * counts as a 6-character password.
	 */
	private void reg(int type) {
		code = et_regist_code.getText().toString().trim();
		pwd = et_regist_pwd.getText().toString().trim();
		pwd_again = et_regist_pwd_again.getText().toString().trim();
		if (CheckPhone()) {
			if (CheckUtil.isEmpty(code)) {
				ToastUtil.showStringToast(this, "验证码不能为空！");
			} else if (code.length() < 6) {
				ToastUtil.showStringToast("验证码不能少于6位！");
			} else if (CheckUtil.isEmpty(pwd)) {
				ToastUtil.showStringToast(this, "密码不能为空！");
			} else if (pwd.length() < 6) {
				ToastUtil.showStringToast("密码不能少于6位！");
			} else if (CheckUtil.isEmpty(pwd_again)) {
				ToastUtil.showStringToast(this, "确认密码不能为空！");
			} else if (!pwd_again.equals(pwd)) {
				ToastUtil.showStringToast(this, "两次密码不一致！");
			} else if (!isRead) {
				ToastUtil.showStringToast("请勾选同意注册协议项");
			} else
				register(type);
		}
	}

	/**
	 * Uses pwd_again as the password, which equals pwd after reg() passes. The two constructors
	 * take their arguments in different orders: code before password for reset, password before
	 * code for registration.
	 */
	private void register(int type) {
		switch (type) {
		case FIND_PWD:
			FindPwdProtocol findpwd = new FindPwdProtocol(mobile, code,
					pwd_again);
			findpwd.execute(context, false, new LibBaseProtocol.CallBack() {

				@Override
				public void onStart() {
					startProgressBar();
				}

				@Override
				public void onSuccess(boolean isSucc, String msgInfo,
						Object data) {
					// When isCancelNetwork() is true, neither the toast nor the finish runs, and
					// the progress bar is not closed here.
					if (!isCancelNetwork()) {
						closeProgressBar();
						if (isSucc) {
							ToastUtil.showStringToast("重置密码成功！");
							finish();
						} else {
							ToastUtil.showStringToast(msgInfo);
						}
					}
				}

				@Override
				public boolean onUseBufferDataAndCancelNetwork(Object data) {
					return false;
				}

				@Override
				public boolean onFailure(int errCode, Header[] headers,
						NetErrorEntity errorEntity) {
					closeProgressBar();
					// Returns true only when a non-empty error message was shown.
					boolean isUsed = false;
					String errstr = NetErrorEntity.getMsg(errorEntity);
					if (!CheckUtil.isEmpty(errstr)) {
						ToastUtil.showStringToast(errstr);
						isUsed = true;
					}
					return isUsed;
				}
			});
			break;
		case REGISTER:
			RegisterProtocol reg = new RegisterProtocol(mobile, pwd_again,
					code);
			reg.execute(context, false, new LibBaseProtocol.CallBack() {

				@Override
				public void onStart() {
					startProgressBar();
				}

				@Override
				public void onSuccess(boolean isSucc, String msgInfo,
						Object data) {
					if (!isCancelNetwork()) {
						closeProgressBar();
						if (isSucc) {
							ToastUtil.showStringToast("注册成功！");
							// Marks the session as logged in and casts the response data to User,
							// so the registration response must carry a User.
							Deeper.setIsLogin(true);
							Deeper.user = (User) data;
							// Hands back the original intent with RESULTCODE_ACT_REG so the
							// calling screen can detect the registration.
							setResult(RESULTCODE_ACT_REG, getIntent());
							finish();

						} else {
							ToastUtil.showStringToast(msgInfo);
						}
					}
				}

				@Override
				public boolean onUseBufferDataAndCancelNetwork(Object data) {
					return false;
				}

				@Override
				public boolean onFailure(int errCode, Header[] headers,
						NetErrorEntity errorEntity) {
					closeProgressBar();
					boolean isUsed = false;
					String errstr = NetErrorEntity.getMsg(errorEntity);
					if (!CheckUtil.isEmpty(errstr)) {
						ToastUtil.showStringToast(errstr);
						isUsed = true;
					}
					return isUsed;
				}
			});
			break;
		}
	}

	private void setCode(SMSCodeTypeEnum type) {
		if (CheckPhone()) {// 手机号认证 认证
			reqMsg(type);
		}
	}

	private void reqMsg(SMSCodeTypeEnum type) {
		prototocol = new MsgPrototocol(mobile, type);
		prototocol.execute(context, false, new LibBaseProtocol.CallBack() {
			@Override
			public void onStart() {
				startProgressBar();
			}

			@Override
			public void onSuccess(boolean isSucc, String msgInfo, Object data) {
				LogUtil.d("reset_pwd", msgInfo);
				if (!isCancelNetwork()) {
					closeProgressBar();
					if (isSucc) {
						// The countdown starts only while the label shows one of the idle texts.
						// During a countdown it reads "N 秒", so a repeated success cannot start a
						// second timer.
						if (tv_gain_code.getText().equals("获取验证码")
								|| tv_gain_code.getText().equals("重获验证码")) {
							tv_gain_code.setClickable(false);// 获取验证码之后验证码点击事件不可用
							tv_gain_code.setText(codenum + " 秒");
							startTimer();
							ToastUtil.showStringToast("下发验证码，请注意查收！");
							et_regist_code.requestFocus();
						}

					} else {
						// Shows the protocol's own message rather than msgInfo.
						ToastUtil.showStringToast(prototocol.getMsg());
					}
				}
			}

			@Override
			public boolean onUseBufferDataAndCancelNetwork(Object data) {
				return false;
			}

			@Override
			public boolean onFailure(int errCode, Header[] headers,
					NetErrorEntity errorEntity) {
				closeProgressBar();
				boolean isUsed = false;
				String errstr = NetErrorEntity.getMsg(errorEntity);
				if (!CheckUtil.isEmpty(errstr)) {
					ToastUtil.showStringToast(errstr);
					isUsed = true;
				}
				return isUsed;
			}

		});

	}

	/**
	 * Delay 0 and period 1000 ms: the first tick runs at once, so "60 秒" set by reqMsg turns to
	 * "59 秒" almost immediately. Each call creates a new Timer thread.
	 */
	private void startTimer() {
		timer = new Timer();
		timerTask = new GetCodeTimerTask();
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * The null checks let this run when no countdown was ever started, as onDestroy does. It also
	 * returns the button to its clickable idle state.
	 */
	private void stopTimer() {
		tv_gain_code.setClickable(true);// 倒计时结束之后验证码点击可用
		tv_gain_code.setText("获取验证码");
		codenum = 60;//倒计时重置为60
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		// Drops ticks already queued, so none reaches the label after the screen is destroyed.
		handler.removeMessages(TIMER_FLAG);
		super.onDestroy();
	}

	private class GetCodeTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer's background thread, so it only updates the count and posts a
			// Message; view changes happen in the handler.
			codenum--;
			Message msg = new Message();
			msg.what = TIMER_FLAG;
			msg.arg1 = codenum;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created during field initialisation on the thread that builds the activity, so its messages
	 * are handled on that thread's looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TIMER_FLAG:
				int time = msg.arg1;
				tv_gain_code.setClickable(false);//倒计时过程中验证码点击不可用
				tv_gain_code.setText(time + " 秒");
				// After 60 ticks the value reaches 0 and stopTimer resets the label and count,
				// ready for the next request.
				if (time <= 0) {
					stopTimer();
				}
				break;
			default:
				break;
			}
		}
	};
}
