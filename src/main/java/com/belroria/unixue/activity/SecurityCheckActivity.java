/*
 * Shows a screen where the user types the SMS code sent to the mobile number passed in the
 * launching intent, then submits it to rebind that number to the account. initView reads and trims
 * the number, shows it in the prompt, and starts a 60-second countdown on the resend label without
 * sending any request. Tapping that label later sends an SMS request through reqVerify and
 * restarts the countdown. A Timer thread lowers codenum once a second and posts it to the
 * main-thread handler, which updates the label and, at zero, calls stopTimer to reset both label
 * and counter. Submitting checks the code and, on server success, stores the number on the shared
 * user object and opens the success screen.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.entityenum.SMSCodeTypeEnum;
import com.belroria.unixue.net.ChangeMobileProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.MsgPrototocol;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.ConvertMobileUtil;
import com.belroria.unixue.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * @ClassName: SecurityCheckActivity
 * @Description: 安全验证页面
 */
public class SecurityCheckActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra holding the mobile number. initView calls trim() on it straight away, so the
	 * launching code must supply it; getStringExtra returns null for a missing extra.
	 */
	public final static String KEY_MOBILE = "key_mobile";

    /*************************计时器Timer*******************************************/
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * The message "what" value that GetCodeTimerTask sends, the handler switches on and onDestroy
     * removes from the queue.
     */
    private final int TIMER_FLAG = 0;
    /**
     * Seconds left in the countdown, lowered on the Timer thread and set back to 60 by stopTimer.
     * setCode first shows "60 秒". The first tick runs with no delay and posts 59, and the 60th
     * tick posts 0, which ends the countdown.
     */
    private int codenum = 60;
    /**
     * This handler is built with no Looper argument, so it binds to the thread that creates the
     * activity, which is the main thread. Ticks from the background Timer thread can therefore
     * change the label here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_FLAG:
                    int time = msg.arg1;
                    // Clickability is reset on every tick, so the label stays disabled for the
                    // whole countdown and taps cannot start a second SMS request.
                    tv_gain_code.setClickable(false);
                    tv_gain_code.setText(time + " 秒");
                    // When arg1 reaches 0, stopTimer cancels the Timer, makes the label clickable
                    // and restores its idle text.
                    if (time <= 0) {
                        stopTimer();
                    }
                    break;
            }
        }

    };

    TextView tv_mobile_code;
    EditText et_securitycode;
    TextView tv_gain_code;
    TextView tv_security_next;
    String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_check);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so it posts no new ticks; removing the queued TIMER_FLAG
        // messages then keeps a pending tick from touching views after destroy.
        stopTimer();
        handler.removeMessages(TIMER_FLAG);
        super.onDestroy();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back arrow cancels the task and Timer before finishing, so the background
                // thread stops posting ticks even before onDestroy runs.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.security_title);
        tv_mobile_code = (TextView) findViewById(R.id.tv_mobile_code);
        tv_gain_code = (TextView) findViewById(R.id.tv_gain_code);
        tv_security_next = (TextView) findViewById(R.id.tv_security_next);
        et_securitycode = (EditText) findViewById(R.id.et_securitycode);
        // num is the raw trimmed number. setCode, reqVerify and reqChangeMobile all use it, while
        // the prompt shows the form returned by ConvertMobileUtil.
        num = getIntent().getStringExtra(KEY_MOBILE).trim();
        tv_mobile_code.setText("请输入" + ConvertMobileUtil.convertMobile(num) + "收到的短信校验码");
        // With isfirst true, setCode only starts the countdown and sends no SMS request.
        setCode(true);
        adddListener();
    }

    private void adddListener() {
        tv_security_next.setOnClickListener(this);
        tv_gain_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_gain_code:
                setCode(false);
                break;
            case R.id.tv_security_next:
                reqChangeMobile();
                break;
        }
    }

    /**
     * 更换绑定手机
     *
     */
    private void reqChangeMobile() {
        // The user id comes from the first stored login record, and this assumes such a record
        // exists; info is used without a null check.
        LoginInfoDao dao = new LoginInfoDao();
        LoginInfEntity info = dao.findFirst(LoginInfEntity.class);
        long id = info.getUser_id();
        String code = et_securitycode.getText().toString().trim();
        // Checks run in order: empty first, then fewer than 6 characters. A code of 6 or more
        // characters passes to the request unchanged.
        if (CheckUtil.isEmpty(code)) {
            ToastUtil.showStringToast("请输入验证码！");
        } else if (code.length() < 6) {
            ToastUtil.showStringToast("验证码不能少于6位");
        } else {
            ChangeMobileProtocol protocol = new ChangeMobileProtocol(
                    id, num, code);
            protocol.execute(context, tokenHandler, false,
                    new LibBaseProtocol.CallBack() {

                        @Override
                        public void onStart() {
                            startProgressBar();
                        }

                        @Override
                        public boolean onUseBufferDataAndCancelNetwork(
                                Object o) {
                            return false;
                        }

                        @Override
                        public void onSuccess(boolean isSuccess, String msg,
                                              Object o) {
                            // Results that arrive after the network call was cancelled are
                            // ignored, and the progress bar is left as it is.
                            if (!isCancelNetwork()) {
                                closeProgressBar();
                                if (isSuccess) {
                                    Intent intent = new Intent(getApplicationContext(), SuccessActivity.class);
                                    // The new number is written to the shared user object before
                                    // the success screen opens, so later screens read the rebound
                                    // number.
                                    Deeper.user.setMobile(num);
                                    intent.putExtra(SuccessActivity.KEY_INTENT, SuccessActivity.KEY_SUCCESS_BINDPHONE);
                                    startActivityWithAnimation(intent);
                                } else {
                                    ToastUtil.showStringToast(msg);
                                }
                            }
                        }

                        @Override
                        public boolean onFailure(int arg0, Header[] arg1,
                                                 NetErrorEntity arg2) {
                            closeProgressBar();
                            boolean isFailure = false;
                            // The return value is true only when the error carried a non-empty
                            // message and a toast was shown.
                            String err = NetErrorEntity
                                    .getMsg(arg2);
                            if (!CheckUtil.isEmpty(err)) {
                                ToastUtil.showStringToast(err);
                                isFailure = true;
                            }
                            return isFailure;
                        }

                    });
        }
    }

    /**
     * 设置验证码
     *
     */
    private void setCode(boolean isfirst) {
        // With an empty number nothing happens: no request and no countdown.
        if (!CheckUtil.isEmpty(num)) {
            if (!isfirst)
                reqVerify(num);
            // The countdown starts only if the label shows one of the two idle texts. While it
            // counts, the label reads "N 秒", so a running countdown is never restarted. stopTimer
            // puts back "获取验证码".
            if (tv_gain_code.getText().equals("获取验证码")
                    || tv_gain_code.getText().equals("重获验证码")) {
                tv_gain_code.setClickable(false);
                tv_gain_code.setText(codenum + " 秒");
                startTimer();
            }
        }

    }

    /**
     * 获取验证码
     *
     */
    private void reqVerify(final String mobile) {
        // Asks the server to send an SMS code of the bind-phone type to the given number. The
        // countdown runs on its own, whether or not this request succeeds.
        MsgPrototocol protocol = new MsgPrototocol(mobile,
                SMSCodeTypeEnum.SMSCodeBindPhone);
        protocol.execute(context, false, new LibBaseProtocol.CallBack() {

            @Override
            public void onStart() {
                startProgressBar();

            }

            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object o) {
                return false;
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object o) {
                // As in reqChangeMobile, late results after cancellation are dropped. Only a
                // failed result shows the server message.
                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (isSuccess) {
                        String msgin = (String) o;
                    } else {
                        ToastUtil.showStringToast(msg);
                    }
                }

            }

            @Override
            public boolean onFailure(int arg0, Header[] arg1,
                                     NetErrorEntity arg2) {
                closeProgressBar();
                boolean isFailure = false;
                String err = NetErrorEntity.getMsg(arg2);
                if (!CheckUtil.isEmpty(err)) {
                    ToastUtil.showStringToast(err);
                    isFailure = true;
                }
                return isFailure;
            }

        });
    }

    /**
     * Runs on the Timer's background thread. It changes no views itself; it builds a new Message
     * on each tick and hands the count to the handler.
     */
    private class GetCodeTimerTask extends TimerTask {

        @Override
        public void run() {
            codenum--;
            Message msg = new Message();
            msg.what = TIMER_FLAG;
            msg.arg1 = codenum;
            handler.sendMessage(msg);
        }

    }

    /**
     * Creates a new Timer and task each time. setCode calls this only while the label is idle, so
     * only one countdown runs at a time.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new GetCodeTimerTask();
        // No initial delay, then one run every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Called both when the countdown ends and from onDestroy. It can run more than once, because
     * each field is checked for null before it is cancelled and cleared.
     */
    private void stopTimer() {
        tv_gain_code.setClickable(true);
        tv_gain_code.setText("获取验证码");
        codenum = 60;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
