/*
 * Robolectric tests for the profile, security, settings and Mine screens. Most start from
 * startNewUser with their own phone number, so the server changes each makes (nickname, avatar,
 * bound phone, interests) stay apart from the others. Each step taps through real screens and
 * checks the toast or the next Activity. State is then re-read through Deeper.user, the local DAOs
 * or a direct HTTP call to AppHost.server. Two static helpers back this: image writes solid-colour
 * PNGs for the picker and crop results, and serverGet fetches JSON as the stored login.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belroria.unixue.activity.AboutActivity;
import com.belroria.unixue.activity.AvocationActivity;
import com.belroria.unixue.activity.CollectInstitutionActivity;
import com.belroria.unixue.activity.FeedBackActivity;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.MineActivity;
import com.belroria.unixue.activity.MyOrderActivity;
import com.belroria.unixue.activity.MyWalletActivity;
import com.belroria.unixue.activity.SafeActivity;
import com.belroria.unixue.activity.SecurityCheckActivity;
import com.belroria.unixue.activity.SetActivity;
import com.belroria.unixue.activity.SuccessActivity;
import com.belroria.unixue.dao.AvocationDao;
import com.belroria.unixue.dao.LoginInfoDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.LoginInfEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and security, settings, the Mine tab and MineActivity. */
public class ProfileTest extends AppTestBase {

    @Test
    public void profileDataIsCheckedAndSaved() {
        startNewUser("13977000011", "pass01");
        tap(R.id.li_set);
        // Each submit reports only the first empty field, so filling them one at a time walks the
        // checks in order: nickname, real name, gender, address.
        type(R.id.et_set_nick, "");
        tap(R.id.tv_set_submit);
        assertEquals("请输入昵称！", toast());
        type(R.id.et_set_nick, "乐乐妈");
        tap(R.id.tv_set_submit);
        assertEquals("请输入真实姓名！", toast());
        type(R.id.et_set_name, "李娜");
        tap(R.id.tv_set_submit);
        assertEquals("请设置性别！", toast());
        tap(R.id.tv_sex_female);
        tap(R.id.tv_set_submit);
        assertEquals("请输入地址！", toast());
        type(R.id.et_set_addresss, "上海市静安区");
        Activity a = tap(R.id.tv_set_submit);
        assertEquals("修改成功！", toast());
        // A successful save returns straight to MainActivity, where the nickname shows at once.
        assertTrue(a instanceof MainActivity);
        assertEquals("乐乐妈", ((TextView) view(R.id.tv_name)).getText().toString());

        // The Mine tab reloads the user from the server; the profile screen shows what was saved.
        tap(R.id.tab1);
        tap(R.id.tab5);
        // Choosing the female option is stored as gender 2.
        assertEquals(2, Deeper.user.getGender());
        tap(R.id.li_set);
        assertEquals("李娜", ((TextView) view(R.id.et_set_name)).getText().toString());
        assertEquals("上海市静安区", ((TextView) view(R.id.et_set_addresss)).getText().toString());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        startNewUser("13977000012", "pass01");
        Activity safe = tap(R.id.ll_safe);
        tap(R.id.iv_safe_icon);
        // Picks the album option of the chooser the icon tap opened.
        text("相册").performClick();
        // Robolectric does not run the picker; the shadow only records the request, and the result
        // is fed back by hand below.
        ShadowActivity.IntentForResult pick = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A 200x200 blue PNG in the app's cache stands for the chosen photo; its file URI becomes
        // the result data.
        File picked = image(new File(safe.getCacheDir(), "picked.png"), Color.BLUE);
        shadowOf(safe).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop screen writes its square to the file the app names.
        ShadowActivity.IntentForResult crop = shadowOf(safe).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Writes the red image to the path in the crop request's output extra, because nothing
        // else fills that file.
        image(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), Color.RED);
        // The crop result carries no data; the file named in the request is what matters.
        shadowOf(safe).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("修改头像成功", toast());
        String icon = Deeper.user.getIcon();
        // The icon is passed as the failure message, so a mismatched URL is shown.
        assertTrue(icon, icon.startsWith(AppHost.server.baseUrl() + "/up/"));

        tap(R.id.common_title_left_lay);
        tap(R.id.tab1);
        // Switching away and back to the Mine tab reloads the user, confirming the server kept the
        // new icon.
        tap(R.id.tab5);
        assertEquals(icon, Deeper.user.getIcon());
        HttpURLConnection c = (HttpURLConnection) new URL(icon).openConnection();
        assertEquals(200, c.getResponseCode());
        // getContentLength returns -1 when no length header is sent, so this also requires the
        // server to report a positive length.
        assertTrue(c.getContentLength() > 0);
    }

    @Test
    public void boundPhoneIsChangedWithTheNewPhonesCode() {
        startNewUser("13977000013", "pass01");
        tap(R.id.ll_safe);
        tap(R.id.ll_safe_mobile);
        tap(R.id.tv_bind_submit);
        assertEquals("手机号不能为空！", toast());
        // The current number is refused as the new one.
        type(R.id.et_bind_mobile, "13977000013");
        tap(R.id.tv_bind_submit);
        assertEquals("请输入新手机号！", toast());
        // An already registered account's number is refused.
        type(R.id.et_bind_mobile, DEMO_PHONE);
        tap(R.id.tv_bind_submit);
        assertEquals("该手机号已注册", toast());
        type(R.id.et_bind_mobile, "13977000014");
        Activity a = tap(R.id.tv_bind_submit);
        assertTrue(a instanceof SecurityCheckActivity);
        // The prompt masks the new number, keeping its first three and last four digits.
        assertEquals("请输入139****0014收到的短信校验码", ((TextView) view(R.id.tv_mobile_code)).getText().toString());
        type(R.id.et_securitycode, "12345");
        tap(R.id.tv_security_next);
        // Five digits fail the length check before any server call.
        assertEquals("验证码不能少于6位", toast());
        type(R.id.et_securitycode, "000000");
        tap(R.id.tv_security_next);
        assertEquals("验证码错误或已失效", toast());
        // smsCode supplies the code actually sent to the new number, after six zeros were
        // rejected.
        type(R.id.et_securitycode, smsCode("13977000014"));
        a = tap(R.id.tv_security_next);
        assertTrue(a instanceof SuccessActivity);
        assertEquals("新手机号绑定成功", ((TextView) view(R.id.tv_message_success)).getText().toString());
        a = tap(R.id.tv_success_return);
        assertTrue(a instanceof SafeActivity);
        assertEquals("13977000014", ((TextView) view(R.id.tv_safe_mobile)).getText().toString());

        // The server logs the user in by the new number.
        tap(R.id.tv_logout);
        // Once logged out, the settings entry opens the login screen, where the new number is
        // used.
        tap(R.id.li_set);
        type(R.id.et_phone_num, "13977000014");
        type(R.id.et_ver_code, "pass01");
        assertTrue(tap(R.id.tv_code_login) instanceof MainActivity);
    }

    @Test
    public void settingsPickInterestsClearCacheAboutShareAndLogOut() throws Exception {
        startNewUser("13977000015", "pass01");
        tap(R.id.li_set);
        Activity a = tap(R.id.ll_love);
        assertTrue(a instanceof AvocationActivity);
        // Finds the category cell by its label's parent, then taps its selectable background.
        tap(((View) text("体育").getParent()).findViewById(R.id.li_bg1));
        assertTrue(tap(R.id.bu_save) instanceof SetActivity);
        assertEquals(1, new AvocationDao().findAll().size());
        // The saved row's category id is 2.
        assertEquals(2, new AvocationDao().findAll().get(0).getCat_id());
        tap(R.id.common_title_left_lay);

        tap(R.id.ll_safe);
        tap(R.id.ll_safe_clear);
        assertEquals("缓存已清除！", toast());
        // After clearing, the size label reads zero bytes.
        assertEquals("0B", ((TextView) view(R.id.tv_cache_size)).getText().toString());
        tap(R.id.common_title_left_lay);

        assertTrue(tap(R.id.ll_about) instanceof AboutActivity);
        // The expected value comes from PackageManager, so the test does not change with each
        // release.
        String version = current().getPackageManager().getPackageInfo(current().getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) view(R.id.version_code)).getText().toString());
        tap(R.id.common_title_left_lay);

        tap(R.id.ll_share);
        Dialog share = ShadowDialog.getLatestDialog();
        // Picks the second share target; the dialog must close afterwards.
        tap(share.findViewById(R.id.li_item2));
        assertEquals("分享成功", toast());
        assertFalse(share.isShowing());

        tap(R.id.ll_safe);
        a = tap(R.id.tv_logout);
        assertEquals("退出成功！", toast());
        assertTrue(a instanceof MainActivity);
        // Logging out returns to the first main tab.
        assertEquals(0, ((ViewPager) view(R.id.pager)).getCurrentItem());
        // The logout is checked in memory, in the stored login and on screen.
        assertFalse(Deeper.isLogin);
        assertNull(new LoginInfoDao().findFirst(LoginInfEntity.class));
        assertTrue(view(R.id.tv_login).isShown());
    }

    @Test
    public void mineTabShowsTheUserAndCountsAndOpensEachEntry() throws Exception {
        startLoggedIn();
        tap(R.id.tab5);
        assertEquals("小明妈妈", ((TextView) view(R.id.tv_name)).getText().toString());
        assertEquals("上海市黄浦区", ((TextView) view(R.id.tv_district)).getText().toString());
        // The expected figures come from the server itself, so the test holds for whatever the
        // seed contains.
        JSONObject counts = serverGet("/api/user/info/status").getJSONObject("data");
        JSONArray books = counts.getJSONArray("books");
        // Amounts are in cents. Books of 5000 and 800, with the second of type 3, give all = 5800
        // and red = 800, shown as 58.00 and 8.00.
        int all = 0, red = 0;
        for (int i = 0; i < books.length(); i++) {
            all += books.getJSONObject(i).getInt("amount");
            red += books.getJSONObject(i).getInt("type") == 3 ? books.getJSONObject(i).getInt("amount") : 0;
        }
        assertEquals(String.format("%.2f\n我的余额", all / 100.0), ((TextView) view(R.id.tv_balance)).getText().toString());
        assertEquals(String.format("%.2f\n我的红包", red / 100.0), ((TextView) view(R.id.tv_bribery_money)).getText().toString());
        assertEquals(counts.getInt("my_course_num") + "\n我的课程", ((TextView) view(R.id.tv_lesson)).getText().toString());

        // entries and screens are parallel arrays: entry i must open exactly the class screens[i],
        // since classes are compared by equality, not instanceof.
        int[] entries = {R.id.ll_wallet, R.id.ll_orders, R.id.ll_collct, R.id.ll_safe, R.id.li_set, R.id.ll_feed_back};
        Class<?>[] screens = {MyWalletActivity.class, MyOrderActivity.class, CollectInstitutionActivity.class,
                SafeActivity.class, SetActivity.class, FeedBackActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i], tap(entries[i]).getClass());
            current().finish();
            settle();
        }
        // The course count switches the main pager to index 1 instead of opening a screen.
        tap(R.id.tv_lesson);
        assertEquals(1, ((ViewPager) view(R.id.pager)).getCurrentItem());
    }

    @Test
    public void mineTabAsksForLoginFirstWhereTheCodeSays() {
        startApp();
        tap(R.id.tab5);
        assertTrue(view(R.id.tv_login).isShown());
        assertFalse(view(R.id.info_layout).isShown());
        // Each of these entries is gated and opens login while logged out.
        for (int id : new int[]{R.id.li_set, R.id.ll_wallet, R.id.ll_orders, R.id.ll_collct, R.id.ll_safe}) {
            assertTrue(tap(id) instanceof LoginActivity);
            current().finish();
            settle();
        }
        // About is not gated.
        assertTrue(tap(R.id.ll_about) instanceof AboutActivity);
        current().finish();
        settle();
        tap(R.id.ll_share);
        // Choosing a share target, not opening the dialog, is what asks for login here.
        Activity a = tap(ShadowDialog.getLatestDialog().findViewById(R.id.li_item1));
        assertEquals("请先登录", toast());
        assertTrue(a instanceof LoginActivity);
    }

    @Test
    public void mineActivityStartedByItsIntent() {
        startLoggedIn();
        Activity mine = host.start(new Intent(current(), MineActivity.class), -1);
        settle();
        assertEquals("小明妈妈", ((TextView) view(R.id.tv_nick)).getText().toString());
        assertEquals("常住地：上海市黄浦区", ((TextView) view(R.id.tv_address)).getText().toString());
        assertTrue(tap(R.id.ll_mine) instanceof SetActivity);
        current().finish();
        settle();
        assertTrue(tap(R.id.ll_order) instanceof MyOrderActivity);
        current().finish();
        settle();
        assertTrue(tap(R.id.ll_mine_safe) instanceof SafeActivity);
        current().finish();
        // Each child screen was stacked on the same MineActivity instance, so finishing it brings
        // that instance back.
        assertTrue(settle() == mine);
        tap(R.id.ll_mine_share);
        // Sharing here shows the toast directly, with no target dialog.
        assertEquals("分享成功", toast());
    }

    private static File image(File file, int color) throws Exception {
        // Writes a 200x200 bitmap filled with one colour as a PNG; PNG is lossless, so the quality
        // value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The parent folder is created first, so a path whose folders do not exist yet still
        // works.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The server's answer to the logged-in user (the stored login's user and token). */
    private static JSONObject serverGet(String path) throws Exception {
        // Assumes a stored login; with none, login is null and the header lines throw.
        LoginInfEntity login = new LoginInfoDao().findFirst(LoginInfEntity.class);
        HttpURLConnection c = (HttpURLConnection) new URL(AppHost.server.baseUrl() + path).openConnection();
        c.setRequestProperty("user", String.valueOf(login.getUser_id()));
        c.setRequestProperty("token", login.getToken());
        // getInputStream throws IOException for an error status, so a failed request fails the
        // test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body throws
            // NoSuchElementException.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}
