package com.belroria.unixue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.belroria.unixue.config.SettingConfig;
import com.belroria.unixue.deeper.Deeper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apphost.AppHost;

/**
 * Runs the app as its start command does: the backend stand-in, then the launcher, with the host
 * following each screen the app opens. Helpers find, tap and type on the current screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "123456";

    protected AppHost host;

    @BeforeClass
    public static void backend() {
        if (System.getProperty("stubserver.quiet") == null)
            System.setProperty("stubserver.quiet", "true");
        AppHost.startServer();
        System.setProperty("unixue.location", "31.2304,121.4737,上海市,黄浦区");
    }

    @Before
    public void newProcess() {
        // A new process starts with these statics unset; the sandbox keeps them between tests.
        Deeper.list.clear();
        Deeper.isLogin = false;
        Deeper.user = null;
        Deeper.userSelectCityValid = false;
        // Nor has its event bus any subscriber: the screens of earlier tests would still get events.
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Nor the pooled VelocityTrackers, which keep samples timed by an earlier test's clock and
        // would read a later tap as a fling: take them out so the views get new ones.
        for (int i = 0; i < 4; i++)
            android.view.VelocityTracker.obtain();
        host = new AppHost();
    }

    @After
    public void closeDatabase() {
        if (Deeper.dbExecutor != null)
            Deeper.dbExecutor.getHelper().close();
    }

    /** Starts from the launcher as a returning user (guide and interests already seen). */
    protected Activity startApp() {
        SettingConfig.setNoFirstEnerAPP();
        SettingConfig.saveVersionName(Deeper.getVersionName());
        host.launch();
        return settle();
    }

    /** A returning user logs in with the demo account on the screen the My class tab opens. */
    protected Activity startLoggedIn() {
        return startLoggedIn(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** The same with another account of the seed. */
    protected Activity startLoggedIn(String phone, String password) {
        startApp();
        tap(R.id.tab2);
        type(R.id.et_phone_num, phone);
        type(R.id.et_ver_code, password);
        return tap(R.id.tv_code_login);
    }

    /**
     * A returning user makes a new account (use a phone number no other test uses) on the
     * register screen of the Mine tab's login, with the SMS code the server sent, and is logged in.
     */
    protected Activity startNewUser(String phone, String password) {
        startApp();
        tap(R.id.tab5);
        tap(R.id.li_set);
        tap(R.id.common_right_lay);
        type(R.id.et_regist_mobile, phone);
        tap(R.id.tv_gain_code);
        type(R.id.et_regist_code, smsCode(phone));
        type(R.id.et_regist_pwd, password);
        type(R.id.et_regist_pwd_again, password);
        return tap(R.id.tv_reg);
    }

    /** The SMS code the server last sent to the phone, as its owner reads it. */
    protected String smsCode(String phone) {
        return AppHost.server.smsCode(phone);
    }

    protected Activity settle() {
        return host.settle(400, 30000);
    }

    protected Activity current() {
        return host.current();
    }

    protected <T extends View> T view(int id) {
        return (T) current().findViewById(id);
    }

    /** The shown view whose text is exactly this, on the screen or the latest dialog. */
    protected TextView text(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null ? found : find(current().getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        return find(v, text, true);
    }

    /** The view inside this one, shown or not (a popup's content, a row off the screen), whose text is exactly this. */
    protected static TextView textIn(View in, String text) {
        return find(in, text, false);
    }

    private static TextView find(View v, String text, boolean shownOnly) {
        if (shownOnly && !v.isShown())
            return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text, shownOnly);
                if (t != null)
                    return t;
            }
        return null;
    }

    protected Activity tap(View v) {
        v.performClick();
        return settle();
    }

    protected Activity tap(int id) {
        return tap(view(id));
    }

    protected Activity tapText(String text) {
        TextView v = text(text);
        if (v == null)
            throw new AssertionError("no \"" + text + "\" shown on " + AppHost.describe(current()));
        return tapHolder(v);
    }

    /** Taps the nearest view holding this one that takes clicks, as a finger on it would. */
    protected Activity tapHolder(View v) {
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        return tap(v);
    }

    /** Taps the row of a list or grid that shows this text, as a finger on that row would. */
    protected Activity tapItem(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, text) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return settle();
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppHost.describe(current()));
    }

    /** From the Home tab, opens the course of the recommendation feed with this title. */
    protected Activity openCourse(String title) {
        tap(R.id.tab1);
        android.widget.ListView feed = view(R.id.lv_home_class);
        for (int i = feed.getHeaderViewsCount(); i < feed.getAdapter().getCount(); i++)
            if (title.equals(((com.belroria.unixue.entity.CourseEntity) feed.getAdapter().getItem(i)).getTitle())) {
                feed.setSelection(i);
                settle();
                return tapText(title);
            }
        throw new AssertionError(title + " is not in the home feed");
    }

    /** A finger drag across the view, from and to points given as fractions of its size. */
    protected Activity drag(View v, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w, fromY * h, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    (fromX + (toX - fromX) * i / 10) * w, (fromY + (toY - fromY) * i / 10) * h, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX * w, toY * h, 0));
        return settle();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String screen() {
        return AppHost.describe(current());
    }
}
