/*
 * Books a course for the signed-in user and prefills name and phone from the locally stored login
 * record. If the phone is edited away from the stored number, a code row appears. The code button
 * checks the number, requests an SMS code and starts a one-second countdown: a Timer thread posts
 * ticks to a main-thread Handler that updates the button label. Submitting compares the typed code
 * and phone with the code returned by the server and the number it was sent to. It then sends the
 * booking and closes the screen on success.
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
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.entityenum.SMSCodeTypeEnum;
import com.belroria.unixue.net.ClassAppointProtocol;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.MsgPrototocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.PhoneNumUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/*
 * 课程预约
 */
public class CourseAppointmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the course id, read as a long in getData.
     */
    public static final String KEY_COURSE_ID = "key_course_id";
    EditText et_appointment_name, et_appoint_mobile, et_appoint_code;
    TextView tv_appoint_gain_code, tv_appoint_submit;
    LinearLayout ll_verify;
    String userInputMobile;
    User user;
    long course_id;
    /**
     * verifyCode and verifyMobile are set together when an SMS request succeeds; submit accepts a
     * code only while both still match what is typed.
     */
    String verifyCode;
    String verifyMobile;
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Message what value for countdown ticks; onDestroy removes every pending message carrying it.
     */
    private final int TIMER_FLAG = 0;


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

        // ADJUST_RESIZE lays the content out in the space above the soft keyboard instead of
        // panning the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getData();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued ticks are dropped before super.onDestroy, so no later
        // tick rewrites the code button of a destroyed screen.
        stopTimer();
        handler.removeMessages(TIMER_FLAG);
        super.onDestroy();
    }

    private void getData() {
        // The code row and code button start hidden; the phone watcher shows them only once the
        // field differs from the stored number.
        ll_verify.setVisibility(View.GONE);
        tv_appoint_gain_code.setVisibility(View.GONE);


        course_id = BundleUtil.getLongFormBundle(getIntent().getExtras(), KEY_COURSE_ID);
        LoginInfEntity loginInfEntity = new LoginInfoDao().findFirst(LoginInfEntity.class);
        // user stays null when there is no login record or no matching user; then only the toast
        // is shown and no listeners are attached, so neither button responds.
        if (!CheckUtil.isEmpty(loginInfEntity)) {
            UserDao dao = new UserDao();
            user = dao.getUserByUserId(loginInfEntity.getUser_id());
        }
        if (CheckUtil.isEmpty(user)) {
            ToastUtil.showToast(context, R.string.login_user_isempty);
        } else {
            et_appointment_name.setText(user.getName());
            et_appoint_mobile.setText(user.getMobile());
            // Puts each cursor at the end of its prefilled text.
            et_appointment_name.setSelection(et_appointment_name.getText().length());
            et_appoint_mobile.setSelection(et_appoint_mobile.getText().length());
            addListener();
        }

    }

    private void addListener() {
        tv_appoint_gain_code.setOnClickListener(this);
        tv_appoint_submit.setOnClickListener(this);

        et_appoint_mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phonetemp = s.toString();
                // user is non-null here because addListener runs only after a user was found.
                // Example: with a stored number, typing one extra digit shows the code row, and
                // deleting it again hides the row, even if a code was already requested.
                if (!phonetemp.equals(user.getMobile())) {
                    tv_appoint_gain_code.setVisibility(View.VISIBLE);
                    ll_verify.setVisibility(View.VISIBLE);

                } else {
                    tv_appoint_gain_code.setVisibility(View.GONE);
                    ll_verify.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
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
        // The visibility of the code button doubles as the flag for whether verification is
        // required.
        if (tv_appoint_gain_code.getVisibility() == View.VISIBLE) {
            et_appoint_codeContent = StringUtils.getEditTextText(et_appoint_code);
            // Rejects the booking when no code has arrived yet, when the typed code differs, or
            // when the phone changed after sending; e.g. a code sent to number A is refused once
            // the field holds B, even with the right digits.
            if (verifyCode == null || !verifyCode.equals(et_appoint_codeContent)
                    || !StringUtils.getEditTextText(et_appoint_mobile).equals(verifyMobile)) {
                ToastUtil.showToast(context, R.string.verifycode_error);
                return;
            }
        }

        String et_appointment_nameContent = StringUtils.getEditTextText(et_appointment_name);
        String et_appoint_mobileContent = StringUtils.getEditTextText(et_appoint_mobile);

        // et_appoint_codeContent is still null here when the phone equals the stored one.
        ClassAppointProtocol protocol = new ClassAppointProtocol(course_id, et_appointment_nameContent, et_appoint_mobileContent, et_appoint_codeContent);
        protocol.execute(context, false, new LibBaseProtocol.CallBack() {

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
                // UI updates are skipped once isCancelNetwork() reports true.
                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (isSuccess) {
                        ToastUtil.showToast(context, R.string.classappoint_sucess);
                        finishWithAnimation();
                    } else {
                        ToastUtil.showStringToast(msg);
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                boolean hadhandle = false;
                String msg = NetErrorEntity.getMsg(errorEntity);

                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    hadhandle = true;
                }
                return hadhandle;
            }
        });

    }


    /**
     * Checks the phone field and, as a side effect, stores its text in userInputMobile, which
     * reqMsg reads next; empty or malformed input shows a toast and returns false.
     */
    public boolean CheckPhone() {
        boolean isValid = false;
        userInputMobile = StringUtils.getEditTextText(et_appoint_mobile);
        if (CheckUtil.isEmpty(userInputMobile)) {
            ToastUtil.showStringToast(this, "手机号不能为空！");
        } else if (!PhoneNumUtil.isPhoneNum(userInputMobile)) {
            ToastUtil.showStringToast(this, "请输入正确的手机号");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 设置验证码
     */
    private void setCode() {

        if (CheckPhone()) {
            reqMsg(SMSCodeTypeEnum.SMSCodeClassAppoint);

        }

    }

    private void reqMsg(SMSCodeTypeEnum codeType) {
        // Captured now, so the code stays tied to the number it was requested for even if the
        // field changes before the reply.
        final String reqMobile = userInputMobile;
        MsgPrototocol prototocol = new MsgPrototocol(userInputMobile, codeType);
        prototocol.execute(context, false, new LibBaseProtocol.CallBack() {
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

                LogUtil.d("reset_pwd", msg);

                if (!isCancelNetwork()) {
                    closeProgressBar();
                    if (isSuccess) {
                        // The countdown starts only while the button shows one of its two idle
                        // labels; while it shows seconds, a further success only replaces the
                        // stored code.
                        if (tv_appoint_gain_code.getText().equals("获取验证码")
                                || tv_appoint_gain_code.getText().equals("重获验证码")) {
                            tv_appoint_gain_code.setClickable(false);
                            // Shows 60 right away; the timer's first run, with zero delay, turns
                            // it into 59 almost at once.
                            tv_appoint_gain_code.setText(codenum + " 秒");
                            startTimer();
                            ToastUtil.showStringToast("下发验证码，请注意查收！");
                            et_appoint_code.requestFocus();
                        }
                        // The reply object is taken as the code itself and is later compared
                        // locally in submit.
                        verifyCode = (String) object;
                        verifyMobile = reqMobile;

                    } else {
                        ToastUtil.showStringToast(msg);
                    }
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                boolean hadhandle = false;
                String msg = NetErrorEntity.getMsg(errorEntity);

                if (!CheckUtil.isEmpty(msg)) {
                    ToastUtil.showStringToast(msg);
                    hadhandle = true;
                }
                return hadhandle;
            }
        });
    }


    /**
     * Runs on the Timer's background thread, so it only decrements codenum and passes the new
     * value to the main-thread handler rather than touching views.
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

    private void startTimer() {
        timer = new Timer();
        timerTask = new GetCodeTimerTask();
        // Zero delay and a 1000 ms period: 60 runs take codenum from 60 down to 0.
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Makes the button clickable again with its idle label and resets codenum to 60, so the next
     * request counts down from 60; null timer fields are simply left alone.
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

    /**
     * Seconds left in the countdown; the timer thread decrements it and stopTimer resets it on the
     * main thread.
     */
    private int codenum = 60;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMER_FLAG:
                    int time = msg.arg1;
                    tv_appoint_gain_code.setText(time + " 秒");
                    // Example: ticks arrive as 59, 58 … 0; at 0 the label briefly reads "0 秒"
                    // before stopTimer restores it, about 60 seconds after the request.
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
