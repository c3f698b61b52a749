/*
 * Books a course for the logged-in user and asks for an SMS code only when the phone number is
 * changed from the stored one. getData fills the name and mobile from the local user record and
 * then attaches the listeners. The mobile field's watcher toggles the code row, and the code
 * button validates the number and requests a code. A one-second timer counts the button down
 * through a handler. submit checks the code and the number it was sent to, then posts the booking.
 * verifyCode, verifyMobile, userInputMobile and codenum carry state between these steps.
 */
package com.belroria.unixue.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belroria.unixue.R;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.entity.LoginInfEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.entityenum.SMSCodeTypeEnum;
import com.belroria.unixue.net.BaseProtocol;
import com.belroria.unixue.net.ClassAppointProtocol;
import com.belroria.unixue.net.MsgPrototocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.PhoneNumUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 预约课程
 */
public class ClassAppointmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the course id, which getData reads and submit sends with the booking.
     */
    public static final String KEY_COURSE_ID = "key_course_id";
    LinearLayout ll_verify;
    EditText et_appointment_name, et_appoint_mobile, et_appoint_code;
    TextView tv_appoint_gain_code, tv_appoint_submit;
    long course_id;
    /**
     * Stays null when no login record or matching user is found. In that case no listeners are
     * attached, so the buttons and the watcher never run.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_appointment);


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
        setActionBarTitle(R.string.act_appoint_txt);
        et_appointment_name = (EditText) findViewById(R.id.et_appointment_name);
        et_appoint_mobile = (EditText) findViewById(R.id.et_appoint_mobile);
        et_appoint_code = (EditText) findViewById(R.id.et_appoint_code);
        tv_appoint_gain_code = (TextView) findViewById(R.id.tv_appoint_gain_code);
        tv_appoint_submit = (TextView) findViewById(R.id.tv_appoint_submit);
        ll_verify = (LinearLayout) findViewById(R.id.ll_verify);

        // Resizes the window for the soft keyboard, so the layout shrinks above the keyboard
        // instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        getData();
    }

    private void getData() {
        // The code row and its button start hidden because the prefilled number is the user's own,
        // which needs no verification.
        ll_verify.setVisibility(View.GONE);
        tv_appoint_gain_code.setVisibility(View.GONE);
        course_id = BundleUtil.getLongFormBundle(getIntent().getExtras(), KEY_COURSE_ID);
        LoginInfEntity loginInfEntity = new LoginInfoDao().findFirst(LoginInfEntity.class);
        if (!CheckUtil.isEmpty(loginInfEntity)){
            UserDao userDao = new UserDao();
            user = userDao.getUserByUserId(loginInfEntity.getUser_id());
        }
        if (CheckUtil.isEmpty(user)) {
            ToastUtil.showToast(context, R.string.login_user_isempty);
        } else {
            et_appointment_name.setText(user.getName());
            et_appoint_mobile.setText(user.getMobile());
            // Moves each cursor to the end of the prefilled text.
            et_appointment_name.setSelection(et_appointment_name.getText().length());
            et_appoint_mobile.setSelection(et_appoint_mobile.getText().length());
            // Listeners are added only after user is set, because the watcher compares against
            // user.getMobile().
            addListener();
        }

    }

    private void addListener() {
        tv_appoint_gain_code.setOnClickListener(this);
        tv_appoint_submit.setOnClickListener(this);
        et_appoint_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phonetemp = s.toString();
                // Any edit that makes the number differ from the stored one shows the code input
                // and button. Typing the stored number back exactly hides them again, and submit
                // then skips the code check.
                if (!phonetemp.equals(user.getMobile())) {
                    tv_appoint_gain_code.setVisibility(View.VISIBLE);
                    ll_verify.setVisibility(View.VISIBLE);
                } else {
                    tv_appoint_gain_code.setVisibility(View.GONE);
                    ll_verify.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_appoint_gain_code:
                setCode();
                break;
            case R.id.tv_appoint_submit:
                submit();
                break;

        }
    }

    private void submit() {
        // The code goes with the booking only when the phone is not the user's own.
        String et_appoint_codeContent = null;
        // The code button's visibility decides whether verification is required. When it is
        // hidden, the code sent with the booking stays null.
        if (tv_appoint_gain_code.getVisibility() == View.VISIBLE) {
            et_appoint_codeContent = StringUtils.getEditTextText(et_appoint_code);
            // Rejects the booking when no code has been received yet, when the typed code differs,
            // or when the mobile was edited after the code was requested. For example, a code sent
            // to one number cannot be used after switching to another.
            if (verifyCode == null || !verifyCode.equals(et_appoint_codeContent)
                    || !StringUtils.getEditTextText(et_appoint_mobile).equals(verifyMobile)) {
                ToastUtil.showToast(context, R.string.verifycode_error);
                return;
            }
        }
        String et_appointment_nameContent = StringUtils.getEditTextText(et_appointment_name);
        String et_appoint_mobileContent = StringUtils.getEditTextText(et_appoint_mobile);
        // Name and mobile are read after verification, so the booking carries the exact number
        // that was checked.
        ClassAppointProtocol protocol = new ClassAppointProtocol(course_id, et_appointment_nameContent, et_appoint_mobileContent, et_appoint_codeContent);
        protocol.execute(tokenHandler, new BaseProtocol.CallBack() {
            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object model) {
                return false;
            }

            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {
                if (isCancelNetwork()) {
                } else {
                    closeProgressBar();

                    // On success the screen closes. Otherwise the server's message is shown and
                    // the form stays open for another try.
                    if (isSuccess) {
                        ToastUtil.showToast(context, R.string.classappoint_sucess);
                        finishWithAnimation();
                    } else {
                        ToastUtil.showStringToast(msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                closeProgressBar();
            }
        });
    }

    /**
     * Set by CheckPhone and read by reqMsg, so CheckPhone must run first.
     */
    String userInputMobile;

    /**
     * Returns false with a toast for an empty or malformed number. It stores the field text in
     * userInputMobile on every call, whatever the result.
     */
    public boolean CheckPhone() {
        userInputMobile = StringUtils.getEditTextText(et_appoint_mobile);
        if (CheckUtil.isEmpty(userInputMobile)) {
            ToastUtil.showStringToast(this, "手机号不能为空！");
            return false;
        }
        if (!PhoneNumUtil.isPhoneNum(userInputMobile)) {
            ToastUtil.showStringToast(this, "请输入正确的手机号");
            return false;
        }

        return true;
    }

    /**
     * 获取验证码
     */
    String verifyCode;
    /**
     * The number the current verifyCode was requested for; submit compares it against the mobile
     * field.
     */
    String verifyMobile;

    private void setCode() {
        // reqMsg runs only when the number passes validation, and that check has just refreshed
        // userInputMobile.
        if (CheckPhone()) reqMsg(SMSCodeTypeEnum.SMSCodeClassAppoint);
    }

    private void reqMsg(SMSCodeTypeEnum t) {
        // Captured now so the code is tied to the number in this request, even if the field
        // changes before the reply arrives.
        final String reqMobile = userInputMobile;
        MsgPrototocol prototocol = new MsgPrototocol(userInputMobile, t);
        prototocol.execute(new BaseProtocol.CallBack() {
            @Override
            public boolean onUseBufferDataAndCancelNetwork(Object model) {
                return false;
            }

            @Override
            public void onStart() {
                startProgressBar();
            }

            @Override
            public void onSuccess(boolean isSuccess, String msg, Object object) {

                LogUtil.d("reset_pwd", msg);
                if (isCancelNetwork()) {

                } else {
                    closeProgressBar();
                    if (isSuccess) {
                        // The countdown starts only when the button shows one of its idle labels,
                        // so a reply that arrives during a countdown does not start a second
                        // timer. The code and number are stored either way.
                        if (tv_appoint_gain_code.getText().equals("获取验证码") || tv_appoint_gain_code.getText().equals("重获验证码")) {
                            tv_appoint_gain_code.setClickable(false);
                            tv_appoint_gain_code.setText(codenum + " 秒");
                            startTimer();
                            ToastUtil.showStringToast("下发验证码，请注意查收！");
                            et_appoint_code.requestFocus();
                        }
                        // Overwrites any earlier code, so only the most recent code is accepted.
                        verifyCode = (String) object;
                        verifyMobile = reqMobile;
                    } else {
                        ToastUtil.showStringToast(msg);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                closeProgressBar();
            }
        });
    }

    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Tags countdown messages so that handleMessage and onDestroy can match them.
     */
    private final int TIMER_FLAG = 0x000;
    /**
     * Decremented on the timer thread and reset to 60 by stopTimer.
     */
    private int codenum = 60;

    private void startTimer() {
        timer = new Timer();
        timerTask = new GetCodeTimerTask();
        // The first run is immediate, then one every 1000 ms. Starting from 60, the first tick
        // posts 59 and the sixtieth tick posts 0, which ends the countdown.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Makes the button clickable again with its idle label and resets the counter, so the next
     * request counts from 60. Cancelling the Timer also ends its background thread. The null
     * checks let this run when no timer was started, as it does from onDestroy.
     */
    private void stopTimer() {
        tv_appoint_gain_code.setClickable(true);
        tv_appoint_gain_code.setText("获取验证码");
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

    @Override
    protected void onDestroy() {
        stopTimer();
        // Drops countdown messages already queued, so the handler does not update the button after
        // the activity is gone.
        handler.removeMessages(TIMER_FLAG);
        super.onDestroy();
    }

    /**
     * Runs on the Timer's background thread, so it only updates the counter and posts the value.
     * The view itself is changed in handler.
     */
    private class GetCodeTimerTask extends TimerTask {
        @Override
        public void run() {
            codenum--;
            Message message = new Message();
            message.what = TIMER_FLAG;
            message.arg1 = codenum;
            handler.sendMessage(message);
        }
    }

    /**
     * Created with the activity on the thread that builds it, so handleMessage runs on that thread
     * and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_FLAG:
                    int num = msg.arg1;
                    tv_appoint_gain_code.setText(num + " 秒");

                    // Reaching zero calls stopTimer, which replaces the label set just above with
                    // the idle text.
                    if (num <= 0) {
                        stopTimer();
                    }
                    break;
            }
        }
    };
}
