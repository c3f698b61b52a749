// Host for running the app under Robolectric (not part of the app): it plays Android's part of
// starting the activities that the app asks for, in order, handing results back, and reports the
// screen the app has settled on.
package apphost;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    public static StubServer server;

    /** Starts the backend stand-in once and points the app's addresses at it (before the app loads them). */
    public static StubServer startServer() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("unixue.server", server.baseUrl());
        }
        return server;
    }

    private static class Entry {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode = -1;
        boolean paused, stopped;

        void toStopped() {
            if (!paused)
                controller.pause();
            if (!stopped)
                controller.stop();
            paused = stopped = true;
        }

        void toResumed() {
            if (stopped)
                controller.restart();
            if (paused)
                controller.resume();
            paused = stopped = false;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents the app started that no activity here answers (dialer, browser, other apps), oldest first. */
    public final List<Intent> unanswered = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** The launcher activity of the manifest, started the way the home screen starts it. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main, -1);
    }

    /** Starts an activity by intent, as startActivity from outside the app would. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent, int requestCode) {
        Activity top = current();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : resolve(intent);
        if (name == null) {
            unanswered.add(intent);
            return top;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass().getName().equals(name)) {
                    while (stack.size() > i + 1)
                        finishTop();
                    stack.get(i).toStopped();
                    stack.get(i).controller.newIntent(intent);
                    stack.get(i).toResumed();
                    return current();
                }
            }
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Entry previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (previous != null) {
                previous.controller.pause();
                previous.paused = true;
            }
            Entry e = new Entry();
            e.intent = intent;
            e.requestCode = requestCode;
            e.controller = Robolectric.buildActivity(cls, intent);
            stack.add(e);
            e.controller.setup();
            if (previous != null)
                previous.toStopped();
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        return current();
    }

    private String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null || info.activityInfo == null ? null : info.activityInfo.name;
    }

    private void finishTop() {
        Entry e = stack.remove(stack.size() - 1);
        Activity a = e.controller.get();
        if (!a.isFinishing())
            a.finish();
        e.toStopped();
        e.controller.destroy();
    }

    /** Runs the main looper and follows started and finished activities; returns true if anything changed. */
    public boolean step() {
        // The app's clock waits while the backend is answering, as a reply comes long before timers do.
        if (server != null && server.idleMs() < 50)
            shadowOf(Looper.getMainLooper()).idle();
        else
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        boolean changed = false;
        // Finished activities leave the stack, handing their result to the one below.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (a.isFinishing()) {
                ShadowActivity sa = shadowOf(a);
                stack.remove(i);
                e.toStopped();
                e.controller.destroy();
                if (i > 0 && i == stack.size()) {
                    Entry below = stack.get(i - 1);
                    if (e.requestCode >= 0)
                        shadowOf(below.controller.get()).receiveResult(e.intent, sa.getResultCode(), sa.getResultIntent());
                    below.toResumed();
                }
                changed = true;
            }
        }
        // An activity asking for the other orientation gets it, as the window manager would: the
        // configuration changes (onConfigurationChanged where its manifest entry says it handles
        // that, else the activity is recreated).
        if (!stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            Activity a = top.controller.get();
            int now = a.getResources().getConfiguration().orientation;
            int asked = a.getRequestedOrientation();
            int wanted = asked == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE
                    : asked == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT : now;
            if (wanted != now && !a.isFinishing()) {
                RuntimeEnvironment.setQualifiers(wanted == Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
                top.controller.configurationChange();
                changed = true;
            }
        }
        // Services the app starts are created and started, as Android would.
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = service.getComponent() != null ? service.getComponent().getClassName() : null;
            if (name != null && !services.containsKey(name)) {
                try {
                    ServiceController<? extends Service> c = Robolectric.buildService(
                            Class.forName(name).asSubclass(Service.class), service).create();
                    services.put(name, c);
                } catch (ClassNotFoundException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            if (name != null)
                services.get(name).startCommand(0, 1);
            changed = true;
        }
        // Robolectric records started activities newest first: take them all, oldest first.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            started.add(next);
        Collections.reverse(started);
        List<ShadowActivity.IntentForResult> forResult = new ArrayList<>();
        for (Entry e : stack) {
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(e.controller.get()).getNextStartedActivityForResult()) != null)
                forResult.add(r);
        }
        for (Intent intent : started) {
            int requestCode = -1;
            for (ShadowActivity.IntentForResult r : forResult)
                if (r.intent == intent)
                    requestCode = r.requestCode;
            start(intent, requestCode);
            changed = true;
        }
        return changed;
    }

    /**
     * Lets the app run (network replies, timers, new screens) until no screen has changed for
     * quietMs of real time and 5 s of the app's clock, and the backend has had no request for 150 ms.
     */
    public Activity settle(long quietMs, long maxMs) {
        long start = System.currentTimeMillis(), lastChange = start, lastChangeClock = SystemClock.uptimeMillis();
        while (System.currentTimeMillis() - start < maxMs && (System.currentTimeMillis() - lastChange < quietMs
                || SystemClock.uptimeMillis() - lastChangeClock < 5000 || (server != null && server.idleMs() < 150))) {
            if (step()) {
                lastChange = System.currentTimeMillis();
                lastChangeClock = SystemClock.uptimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return current();
    }

    /** The activity's name and the texts that are visible on it. */
    public static String describe(Activity a) {
        StringBuilder sb = new StringBuilder("Screen: " + a.getClass().getName() + "\n");
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect()))
            return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0)
                sb.append("  ").append(t.toString().trim().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static void savePng(Activity a, File file) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : a.getResources().getDisplayMetrics().widthPixels;
        int h = root.getHeight() > 0 ? root.getHeight() : a.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
