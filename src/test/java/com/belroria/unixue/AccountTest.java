/*
 * Drives the account screens end to end through AppTestBase. Each test taps views by id, types
 * into fields, then checks the latest toast, the activity that settles on top, the static login
 * state in Deeper, and the login row stored through LoginInfoDao. Registration, SMS login and
 * password reset read the code the server recorded for the phone through smsCode. Each test that
 * creates an account uses a phone number of its own. expireToken rewrites the stored token, so the
 * next server call is answered as a lapsed login.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.RegisterActivity;
import com.belroria.unixue.activity.SafeActivity;
import com.belroria.unixue.activity.UpdatePwdActivity;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.dao.UserDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.LoginInfEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, logging in (password, SMS code, invalid token), resetting and changing the password. */
public class AccountTest extends AppTestBase {

    @Test
    public void registerWithSmsCodeMakesTheAccountAndLogsIn() {
        // startNewUser returns the activity that settles after the register tap; a successful
        // sign-up lands on the main screen.
        Activity a = startNewUser("13977000001", "pass01");
        assertEquals("注册成功！", toast());
        assertTrue(a instanceof MainActivity);
        assertTrue(Deeper.isLogin);
        assertEquals("13977000001", Deeper.user.getMobile());
        // The login row the app stored must point at the same user now held in memory.
        assertEquals(Deeper.user.getId(), new LoginInfoDao().findFirst(LoginInfEntity.class).getUser_id());
        // Back on the Mine tab the new user's data comes from the server with the new token.
        tap(R.id.tab1);
        assertTrue(tap(R.id.tab5) instanceof MainActivity);
        assertEquals("用户0001", ((TextView) view(R.id.tv_name)).getText().toString());
    }

    /**
     * Fields are filled one at a time in the order the screen checks them, so each tap shows the
     * first rule still broken: empty phone, ten-digit phone, already registered phone, empty code,
     * five-digit code, empty password, mismatched passwords, then the unticked agreement.
     */
    @Test
    public void registerChecksEachFieldAndShowsTheAgreement() throws Exception {
        startApp();
        tap(R.id.tab5);
        tap(R.id.li_set);
        tap(R.id.common_right_lay);
        tap(R.id.tv_reg);
        assertEquals("手机号不能为空！", toast());
        type(R.id.et_regist_mobile, "1390000000");
        tap(R.id.tv_gain_code);
        assertEquals("请输入正确的手机号", toast());
        // DEMO_PHONE belongs to a seeded account, so the code request is refused in register mode.
        type(R.id.et_regist_mobile, DEMO_PHONE);
        tap(R.id.tv_gain_code);
        assertEquals("该手机号已注册", toast());
        type(R.id.et_regist_mobile, "13977000002");
        tap(R.id.tv_reg);
        assertEquals("验证码不能为空！", toast());
        type(R.id.et_regist_code, "12345");
        tap(R.id.tv_reg);
        assertEquals("验证码不能少于6位！", toast());
        type(R.id.et_regist_code, "000000");
        tap(R.id.tv_reg);
        assertEquals("密码不能为空！", toast());
        type(R.id.et_regist_pwd, "pass02");
        type(R.id.et_regist_pwd_again, "pass03");
        tap(R.id.tv_reg);
        assertEquals("两次密码不一致！", toast());
        type(R.id.et_regist_pwd_again, "pass02");
        // ll_expand_choose toggles the agreement tick. This tap clears it, as the next toast
        // shows, and the tap after the toast sets it again.
        tap(R.id.ll_expand_choose);
        tap(R.id.tv_reg);
        assertEquals("请勾选同意注册协议项", toast());
        tap(R.id.ll_expand_choose);
        // No code was sent to this phone: the server refuses it.
        assertTrue(tap(R.id.tv_reg) instanceof RegisterActivity);
        assertEquals("验证码错误或已失效", toast());
        assertFalse(Deeper.isLogin);

        tap(R.id.tv_reg_protocol);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = (WebView) dialog.findViewById(R.id.reg_web);
        assertEquals("file:///android_asset/yonghu.html", shadowOf(web).getLastLoadedUrl());
        // open throws if the asset is missing, so this proves the page the WebView was pointed at
        // exists.
        current().getAssets().open("yonghu.html").close();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.close_web_view));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginBySmsCode() {
        startApp();
        tap(R.id.tab5);
        tap(R.id.li_set);
        tap(R.id.tv_gotologin);
        type(R.id.et_phone_num, DEMO_PHONE);
        tap(R.id.tv_gain_code);
        assertEquals("下发验证码，请注意查收！", toast());
        // The code is the one the server recorded when tv_gain_code was tapped just above.
        type(R.id.et_ver_code, smsCode(DEMO_PHONE));
        Activity a = tap(R.id.tv_code_login);
        assertTrue(a instanceof MainActivity);
        assertTrue(Deeper.isLogin);
        assertEquals("小明妈妈", ((TextView) view(R.id.tv_name)).getText().toString());
    }

    @Test
    public void loginRefusalsThenPasswordLoginStoresTheUser() {
        startApp();
        tap(R.id.tab5);
        // The Mine tab's security entry asks for the login first.
        Activity a = tap(R.id.ll_safe);
        // The login screen opens in password mode, where et_ver_code holds the password; an empty
        // field gives the "enter password" toast.
        assertTrue(a instanceof LoginActivity);
        type(R.id.et_phone_num, DEMO_PHONE);
        tap(R.id.tv_code_login);
        assertEquals("请输入密码", toast());
        type(R.id.et_ver_code, "654321");
        tap(R.id.tv_code_login);
        assertEquals("用户名或密码错误", toast());
        // tv_gotologin toggles between password and SMS-code login. Both modes use et_ver_code, so
        // the same empty field now fails the code check.
        tap(R.id.tv_gotologin);
        type(R.id.et_ver_code, "");
        tap(R.id.tv_code_login);
        assertEquals("请输入正确的验证码", toast());
        // In code mode, an unregistered number is refused as soon as a code is asked for, and no
        // login happens.
        type(R.id.et_phone_num, "13977000099");
        tap(R.id.tv_gain_code);
        assertEquals("该手机号尚未注册", toast());
        assertTrue(current() instanceof LoginActivity);
        assertFalse(Deeper.isLogin);

        // Toggles back to password mode for the real login.
        tap(R.id.tv_gotologin);
        type(R.id.et_phone_num, DEMO_PHONE);
        type(R.id.et_ver_code, DEMO_PASSWORD);
        a = tap(R.id.tv_code_login);
        assertTrue(a instanceof MainActivity);
        assertTrue(Deeper.isLogin);
        LoginInfEntity info = new LoginInfoDao().findFirst(LoginInfEntity.class);
        assertEquals("小明妈妈", new UserDao().getUserByUserId(info.getUser_id()).getNick());
        assertTrue(info.getToken().length() > 0);
        // Once logged in, the same security entry opens SafeActivity instead of the login screen.
        assertTrue(tap(R.id.ll_safe) instanceof SafeActivity);
    }

    @Test
    public void invalidTokenLeadsBackToLogin() {
        startLoggedIn();
        tap(R.id.tab5);
        tap(R.id.ll_safe);
        tap(R.id.ll_safe_login_pwd);
        // The token is spoiled only after the password form is reached, so the submit request is
        // the first call to carry it.
        expireToken();
        type(R.id.et_update_old_pwd, DEMO_PASSWORD);
        type(R.id.et_update_new_pwd, "654321");
        type(R.id.et_update_sure_pwd, "654321");
        Activity a = tap(R.id.tv_update_submit);
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(a instanceof LoginActivity);
        assertFalse(Deeper.isLogin);
        type(R.id.et_phone_num, DEMO_PHONE);
        type(R.id.et_ver_code, DEMO_PASSWORD);
        // After logging in again, the login screen returns to the screen that needed it, not to
        // the main screen.
        assertTrue(tap(R.id.tv_code_login) instanceof UpdatePwdActivity);
        assertTrue(Deeper.isLogin);

        // On the Mine tab the login opened for an invalid token leads home when it is left.
        tap(R.id.common_title_left_lay);
        tap(R.id.common_title_left_lay);
        // With the token spoiled again, switching away from Mine and back makes Mine's reload
        // fail. That opens a login tagged FROM_MINE, and leaving it selects page 0 of the main
        // screen's pager.
        expireToken();
        tap(R.id.tab1);
        a = tap(R.id.tab5);
        assertTrue(a instanceof LoginActivity);
        assertEquals(LoginActivity.FROM_MINE, a.getIntent().getIntExtra(LoginActivity.WHERE_FROM, 0));
        tap(R.id.common_title_left_lay);
        // The main activity is the first entry of Deeper.list, the list newProcess clears before
        // each test.
        MainActivity main = (MainActivity) Deeper.list.get(0);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void forgottenPasswordIsResetThenUsed() {
        startNewUser("13977000003", "first1");
        tap(R.id.ll_safe);
        tap(R.id.tv_logout);
        tap(R.id.tab5);
        tap(R.id.li_set);
        // Find-password reuses the register screen, tagged FIND_PWD. Here the code request is
        // refused for an unregistered number, the opposite of register mode.
        Activity a = tap(R.id.tv_find_pwd);
        assertEquals(RegisterActivity.FIND_PWD, a.getIntent().getIntExtra(RegisterActivity.KEY_FROM, 0));
        type(R.id.et_regist_mobile, "13977000098");
        tap(R.id.tv_gain_code);
        assertEquals("该手机号尚未注册", toast());
        type(R.id.et_regist_mobile, "13977000003");
        tap(R.id.tv_gain_code);
        type(R.id.et_regist_code, smsCode("13977000003"));
        type(R.id.et_regist_pwd, "second2");
        type(R.id.et_regist_pwd_again, "second2");
        a = tap(R.id.tv_reg);
        assertEquals("重置密码成功！", toast());
        assertTrue(a instanceof LoginActivity);
        type(R.id.et_phone_num, "13977000003");
        // The old password must now be refused, and only the reset one accepted.
        type(R.id.et_ver_code, "first1");
        tap(R.id.tv_code_login);
        assertEquals("用户名或密码错误", toast());
        type(R.id.et_ver_code, "second2");
        assertTrue(tap(R.id.tv_code_login) instanceof MainActivity);
        assertTrue(Deeper.isLogin);
    }

    @Test
    public void passwordIsChangedAfterItsChecks() {
        startNewUser("13977000004", "first1");
        tap(R.id.ll_safe);
        tap(R.id.ll_safe_login_pwd);
        tap(R.id.tv_update_submit);
        assertEquals("旧密码不能为空！", toast());
        type(R.id.et_update_old_pwd, "first1");
        type(R.id.et_update_new_pwd, "12345");
        tap(R.id.tv_update_submit);
        assertEquals("新密码不能少于6位！", toast());
        type(R.id.et_update_new_pwd, "second2");
        type(R.id.et_update_sure_pwd, "second3");
        tap(R.id.tv_update_submit);
        assertEquals("两次密码不一致！", toast());
        type(R.id.et_update_old_pwd, "wrong1");
        type(R.id.et_update_sure_pwd, "second2");
        tap(R.id.tv_update_submit);
        assertEquals("原密码错误", toast());
        type(R.id.et_update_old_pwd, "first1");
        // A successful change returns to the security screen.
        Activity a = tap(R.id.tv_update_submit);
        assertEquals("登录密码修改成功！", toast());
        assertTrue(a instanceof SafeActivity);

        tap(R.id.tv_logout);
        // Logging out deletes the stored login row. The test then continues on the Mine tab, where
        // li_set opens the login screen.
        assertNull(new LoginInfoDao().findFirst(LoginInfEntity.class));
        tap(R.id.li_set);
        type(R.id.et_phone_num, "13977000004");
        type(R.id.et_ver_code, "second2");
        assertTrue(tap(R.id.tv_code_login) instanceof MainActivity);
        assertTrue(Deeper.isLogin);
    }

    /** The stored login has run out: the server no longer knows its token. */
    private static void expireToken() {
        LoginInfoDao dao = new LoginInfoDao();
        LoginInfEntity info = dao.findFirst(LoginInfEntity.class);
        info.setToken("expired");
        dao.updateOrInsert(info);
    }
}
