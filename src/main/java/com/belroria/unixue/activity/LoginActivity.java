/*
 * Signs the user in with a phone number plus either a password or an SMS code, then syncs the
 * user's interest categories before closing. viewClick dispatches taps: the toggle swaps the
 * screen between the two modes, the get-code button requests an SMS code and starts a 60-second
 * countdown, and the login button sends the phone, the input and loginType through LoginProtocol.
 * After a successful login the user is stored in Deeper and the server's interests are fetched. If
 * the server has none, locally stored ones are uploaded; otherwise the server's list is saved
 * locally. Every successful path ends in toPrePage. The countdown runs on a Timer thread and
 * reaches the views only through the handler.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belroria.unixue.R;
import com.belroria.unixue.dao.AvocationDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.AvocationEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.User;
import com.belroria.unixue.entity.entityenum.SMSCodeTypeEnum;
import com.belroria.unixue.event.LoginBackEvent;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.LoginProtocol;
import com.belroria.unixue.net.MsgPrototocol;
import com.belroria.unixue.net.UserInterestProtocol;
import com.belroria.unixue.util.BundleUtil;
import com.belroria.unixue.util.CheckUtil;
import com.belroria.unixue.util.PhoneNumUtil;
import com.belroria.unixue.util.StringUtils;
import com.belroria.unixue.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class LoginActivity extends BaseEventActivity {

    /**
     * This is the intent extra key read when the back arrow is tapped. With the value FROM_MINE, a
     * LoginBackEvent is posted before the page finishes; FROM_DEFAULT is passed as the fallback
     * value.
     */
    public static final String WHERE_FROM = "where_from";
    public static final int FROM_DEFAULT = 0;
    public static final int FROM_MINE = 0x01;

    @Bind(R.id.et_phone_num)
    EditText et_phone_num;


    @Bind(R.id.et_ver_code)
    EditText et_ver_code;

    @Bind(R.id.tv_gain_code)
    TextView tv_gain_code;

    @Bind(R.id.tv_code_login)
    TextView tv_code_login;
    @Bind(R.id.tv_gotologin)
    TextView tv_gotologin;


    @Bind(R.id.tv_find_pwd)
    TextView tv_find_pwd;

    @Bind(R.id.tv_code)
    TextView tv_code;

    /**
     * Holds the phone number last read by CheckPhone. reqMsg sends this value, so CheckPhone must
     * run before it.
     */
    String mobile;


    /**
     * Holds the code returned by the last successful SMS request, and checkCode compares input
     * against it. It stays null until a request succeeds.
     */
    private String verifyCode;

    private final int TIMER_FLAG = 0;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds left in the countdown. It is decremented on the Timer thread at each tick and reset
     * to 60 by stopTimer.
     */
    private int codeNum = 60;


    /**
     * Passed to LoginProtocol as the login kind, either "Code" or "UserPassword". initView calls
     * pswLogin, so the screen actually starts in "UserPassword" mode despite this initial value.
     */
    private String loginType = "Code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vercodelogin);
        // Binding must follow setContentView so the views exist, and initView then uses the bound
        // fields.
        ButterKnife.bind(LoginActivity.this);
        initView();
    }

    @Override
    public void initView() {
        setActionBarLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BundleUtil.getIntFormBundle(getIntent().getExtras(), WHERE_FROM,FROM_DEFAULT)==FROM_MINE){
                    eventBus.post(new LoginBackEvent());
                }

                finish();
            }
        }, R.drawable.common_left_arrow);
        setActionBarTitle(R.string.act_btn_login);


        setActionBarRightTxt(R.string.act_register_txt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_reg = new Intent(getApplicationContext(), RegisterActivity.class);
                intent_reg.putExtra(RegisterActivity.KEY_FROM, RegisterActivity.REGISTER);
                // Registration is started for a result, and onActivityResult closes this page when
                // the result is RESULTCODE_ACT_REG.
                startActivityForResultWithAnimation(intent_reg, REQUESTCODE_ACT_REG);
            }
        });

        pswLogin();
    }

    @OnClick({ R.id.tv_find_pwd,R.id.tv_gain_code, R.id.tv_code_login, R.id.tv_gotologin})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find_pwd:
                Intent intent_pwd = new Intent(LoginActivity.this, RegisterActivity.class);
                intent_pwd.putExtra(RegisterActivity.KEY_FROM, RegisterActivity.FIND_PWD);
                startActivityWithAnimation(intent_pwd);
                break;

            case R.id.tv_gain_code:
                setVerifyCode(SMSCodeTypeEnum.SMSCodeLogin);
                break;

            case R.id.tv_code_login:
                toLogin();
                break;


            case R.id.tv_gotologin:
                // The find-password link's visibility serves as the mode flag, because pswLogin
                // shows it and codeLogin hides it. GONE therefore means code mode is active, so
                // the tap switches to password mode, and the reverse.
                if (tv_find_pwd.getVisibility() == View.GONE) {
                    pswLogin();
                } else {
                    codeLogin();
                }
                break;
        }

    }

    private void setVerifyCode(SMSCodeTypeEnum codeType) {
        if (CheckPhone()) {
            reqMsg(codeType);
        }
    }

    /**
     * Enters password mode: shows the find-password link, hides the get-code button and relabels
     * the second input. tv_gotologin then offers code mode as the alternative.
     */
    public void pswLogin() {
        loginType = "UserPassword";
        tv_code_login.setText(R.string.act_user_name_login);
        tv_gotologin.setText(R.string.act_code_login);
        tv_find_pwd.setVisibility(View.VISIBLE);
        tv_gain_code.setVisibility(View.GONE);
        et_ver_code.setHint(R.string.act_hint_pwd);
        tv_code.setText(R.string.act_pwd);
    }

    /**
     * Mirrors pswLogin for SMS-code mode: the get-code button is shown and the find-password link
     * is hidden, which is the state the toggle in viewClick tests.
     */
    public void codeLogin() {
        loginType = "Code";
        tv_gotologin.setText(R.string.act_user_name_login);
        tv_code_login.setText(R.string.act_code_login);
        tv_find_pwd.setVisibility(View.GONE);
        tv_gain_code.setVisibility(View.VISIBLE);
        et_ver_code.setHint(R.string.act_reg_code);
        tv_code.setText(R.string.act_code);
    }

    /**
     * 请求短信验证码
     */

    private void reqMsg(SMSCodeTypeEnum codeType) {
        MsgPrototocol protocol = new MsgPrototocol(mobile, codeType);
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

                // Results of a request whose network call was cancelled are dropped without
                // touching the views.
                if (isCancelNetwork()) {
                    return;
                }
                closeProgressBar();
                if (!isSuccess) {
                    ToastUtil.showStringToast(protocol.getMsg());
                    return;
                }
                // Stored for checkCode. The cast expects MsgPrototocol to deliver the code as a
                // String.
                verifyCode = (String) object;

                // The countdown starts only when the button shows one of the two idle labels, the
                // first being the text stopTimer restores. Otherwise the new code is stored but no
                // second timer is started.
                if (tv_gain_code.getText().equals("获取验证码") || tv_gain_code.getText().equals("重获验证码")) {
                    tv_gain_code.setClickable(false);
                    // Shows "60" first. The timer's first tick fires at once and shows 59, then
                    // one less each second.
                    tv_gain_code.setText(codeNum + " 秒");
                    startTimer();
                    ToastUtil.showStringToast("下发验证码，请注意查收！");
                    et_ver_code.requestFocus();
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                closeProgressBar();
                // Returns true only when a non-empty error message was shown to the user.
                boolean handled = false;
                String errorMsg = NetErrorEntity.getMsg(errorEntity);
                if (!CheckUtil.isEmpty(errorMsg)) {
                    ToastUtil.showStringToast(errorMsg);
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 检验手机号码是否正确
     */
    public boolean CheckPhone() {


        mobile = StringUtils.getEditTextText(et_phone_num);

        if (CheckUtil.isEmpty(mobile)) {
            ToastUtil.showToast(LoginActivity.this, R.string.act_login_phone_is_error);
            return false;
        } else if (!PhoneNumUtil.isPhoneNum(mobile)) {
            ToastUtil.showStringToast(LoginActivity.this, "请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Accepts the code only when it is non-empty and equals verifyCode. While no code has been
     * received, verifyCode is null, so every input is rejected.
     */
    private boolean checkCode(String code) {
        if (!CheckUtil.isEmpty(code) && code.equals(verifyCode)) {
            return true;
        } else {
            ToastUtil.showToast(context, R.string.verifycode_error);
            return false;
        }
    }

    /**
     * 单击登录
     */
    public void toLogin() {
        final String phoneStr = StringUtils.getEditTextText(et_phone_num);
        final String pwdStr = StringUtils.getEditTextText(et_ver_code);


        // The phone number must pass CheckPhone first, which also refreshes mobile.
        if (CheckPhone()) {
            // Only empty input is checked here. An empty password gets its own message, and in
            // code mode checkCode rejects the empty string. Non-empty input in either mode goes
            // straight to the server.
            if (StringUtils.isEmpty(pwdStr)) {
                if ("UserPassword".equals(loginType)) {
                    ToastUtil.showToast(context, R.string.act_login_pwd_is_empty);
                    return;
                } else if (!checkCode(pwdStr)) {
                    return;
                }
            }
            // "UserPhone" is sent as the account kind, and loginType tells the request whether
            // pwdStr is a password or an SMS code.
            LoginProtocol loginProtocol = new LoginProtocol(phoneStr, pwdStr, "UserPhone", loginType);
            loginProtocol.execute(context, false, new LibBaseProtocol.CallBack() {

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
                    if (isCancelNetwork()) {
                        return;
                    }
                    closeProgressBar();
                    if (!isSuccess) {
                        ToastUtil.showStringToast(context, msg);
                        return;
                    }
                    // The login state and the user are set before the interest sync, so the
                    // session remains even if the sync later fails.
                    Deeper.setIsLogin(true);
                    Deeper.user = (User) object;
                    toGetSyncAvocaiton();
                }

                @Override
                public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                    closeProgressBar();
                    boolean handled = false;
                    final String errorMsg = NetErrorEntity.getMsg(errorEntity);
                    if (!CheckUtil.isEmpty(errorMsg)) {
                        ToastUtil.showStringToast(errorMsg);
                        handled = true;
                    }
                    return handled;
                }
            });
        }
    }


    private void toGetSyncAvocaiton() {
        UserInterestProtocol protocol = new UserInterestProtocol();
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
                if (isCancelNetwork()) {
                    return;
                }
                if (!isSuccess) {
                    ToastUtil.showStringToast(context, msg);
                    closeProgressBar();
                    return;
                }
                // An empty server list means the account has no interests stored yet, so the local
                // ones are uploaded instead.
                List<AvocationEntity> list = (List<AvocationEntity>) object;
                if (CheckUtil.isEmpty(list)) {
                    toSyncAvocaiton();
                    return;
                } else {
                    // A non-empty server list is saved locally and the page closes.
                    AvocationDao dao = new AvocationDao();
                    dao.insertList(list);
                    toPrePage();
                }
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                // A failed fetch still closes the page, since login has already succeeded.
                closeProgressBar();
                toPrePage();
                return true;
            }
        });
    }

    /**
     * Uploads the interest categories stored locally. With none stored, it just closes the page.
     */
    private void toSyncAvocaiton() {
        AvocationDao dao = new AvocationDao();
        List<AvocationEntity> list = dao.findAll();
        if (CheckUtil.isEmpty(list)) {
            toPrePage();
            return;
        }
        // Collects category ids in stored order. For example, local entries with cat ids 3 and 7
        // give [3, 7].
        List<Integer> cat_is = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            cat_is.add(list.get(i).getCat_id());
        }
        UserInterestProtocol protocol = new UserInterestProtocol(cat_is);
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
                if (isCancelNetwork()) {
                    return;
                }
                closeProgressBar();
                if (!isSuccess) {
                    ToastUtil.showStringToast(context, msg);
                    return;
                }
                toPrePage();
            }

            @Override
            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity errorEntity) {
                // An upload failure does not stop the page from closing.
                closeProgressBar();
                toPrePage();
                return true;
            }
        });
    }

    public void toPrePage() {
        finishWithAnimation();

    }

    /**
     * Returns the code button to its clickable idle label and resets codeNum to 60, so the next
     * startTimer counts from 60 again. Both references are null-checked, so a call with no timer
     * running only resets the button.
     */
    private void stopTimer() {
        tv_gain_code.setClickable(true);
        tv_gain_code.setText("获取验证码");
        codeNum = 60;

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    private void startTimer() {
        // Each call creates a new Timer, with the first tick after a delay of 0 and then one tick
        // every 1000 ms.
        timer = new Timer();

        timerTask = new GetCodeTimerTask();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * This handler is created on the main thread along with the activity, so handleMessage runs
     * there. That is why the Timer thread passes its values here instead of touching the views
     * itself.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case TIMER_FLAG:
                    // Each tick disables the button again and shows the seconds left. When arg1
                    // reaches 0, stopTimer restores the idle state, which ends the countdown after
                    // 60 ticks.
                    tv_gain_code.setClickable(false);
                    tv_gain_code.setText(msg.arg1 + " 秒");

                    if (msg.arg1 <= 0) {
                        stopTimer();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class GetCodeTimerTask extends TimerTask {


        @Override
        public void run() {
            // Runs on the Timer thread and changes only the counter. The new value travels to the
            // handler in arg1.
            codeNum--;
            Message msg = new Message();
            msg.what = TIMER_FLAG;
            msg.arg1 = codeNum;
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer first and then removes queued ticks, so no pending message updates the
        // views after destruction.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration that returns RESULTCODE_ACT_REG also closes this login page.
        if (requestCode == REQUESTCODE_ACT_REG && resultCode == RESULTCODE_ACT_REG) {
            toPrePage();
        }
    }


}
