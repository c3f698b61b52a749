package com.belroria.unixue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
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
        AppHost.startServer();
        System.setProperty("unixue.location", "31.2304,121.4737,上海市,黄浦区");
    }

    @Before
    public void newProcess() {
        // A new process starts with these statics unset; the sandbox keeps them between tests.
        Deeper.list.clear();
        Deeper.isLogin = false;
        Deeper.user = null;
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
        SettingConfig.SaveVersionCodeToDb(Deeper.getVersionName());
        host.launch();
        return settle();
    }

    /** A returning user logs in with the demo account on the screen the My class tab opens. */
    protected Activity startLoggedIn() {
        startApp();
        tap(R.id.tab2);
        type(R.id.et_phone_num, DEMO_PHONE);
        type(R.id.et_ver_code, DEMO_PASSWORD);
        return tap(R.id.tv_code_login);
    }

    protected Activity settle() {
        return host.settle(1200, 30000);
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
        if (!v.isShown())
            return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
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
        View clickable = v;
        while (!clickable.isClickable() && clickable.getParent() instanceof View)
            clickable = (View) clickable.getParent();
        return tap(clickable);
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
