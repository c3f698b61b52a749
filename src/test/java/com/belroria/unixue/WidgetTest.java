/*
 * Tests two shared UI pieces of the app. The first drives a BGARefreshLayout with synthetic touch
 * drags and checks its delegate: pulling down at the top of its list asks for a refresh, and
 * pulling up at the end asks for more. The second checks which activity ActivityUtil starts for
 * each listed course type and org type. Both tests run on a bare Robolectric activity, and the
 * drags go through the drag helper.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.OrgIndexSimplifyActivity;
import com.belroria.unixue.util.ActivityUtil;
import com.belroria.unixue.widget.refreshlayout.BGANormalRefreshViewHolder;
import com.belroria.unixue.widget.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared UI parts: the refresh layout's gestures and the screen each course and org type opens. */
public class WidgetTest extends AppTestBase {

    /**
     * Replays a finger drag straight to the layout at x = 100: a down at fromY, ten moves 10 ms
     * apart that each cover a tenth of the way, and an up 120 ms after the down. For 100 to 400
     * the moves land at 130, 160, and so on up to 400.
     */
    private void drag(BGARefreshLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        // Runs what the gesture posted before the caller asserts on the delegate calls.
        settle();
    }

    @Test
    public void refreshLayoutCallsItsDelegateOnPullAndAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        // The layout as a screen inflates it (AskActivity's), with its list inside.
        activity.setContentView(R.layout.activity_ask);
        BGARefreshLayout layout = (BGARefreshLayout) activity.findViewById(R.id.rl_list_view_refresh);
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        // Forty rows give the list room to scroll, so "at the top" and "at the end" are different
        // places.
        for (int i = 0; i < 40; i++)
            rows.add("row " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        layout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        layout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                calls.add("refresh");
            }

            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                calls.add("more");
                return true;
            }
        });
        // Lets the inflated layout run its first passes before any touch reaches it.
        settle();
        // A 300 px pull down from the top must produce exactly one refresh call and no load-more
        // call.
        drag(layout, 100, 400);
        assertEquals("[refresh]", calls.toString());
        // Ends the refresh before the next gesture, so the layout takes the upward drag.
        layout.endRefreshing();
        // Jumps the list to its last row, so the drag up pulls past the end instead of scrolling
        // the list.
        list.setSelection(rows.size() - 1);
        settle();
        drag(layout, 400, 100);
        // The calls stay in order, so this checks both the count and the sequence.
        assertEquals("[refresh, more]", calls.toString());
    }

    @Test
    public void eachCourseAndOrgTypeOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is a type code and the class name of the activity that code must start.
        String[][] courses = {{"COURSE", CourseDetailActivity.class.getName()}, {"YYTYK", CourseDetailActivity.class.getName()},
                {"ZHIBO", CourseLiveDetailActivity.class.getName()}, {"DIANBO", CourseLiveDetailActivity.class.getName()}};
        for (String[] c : courses) {
            ActivityUtil.startCourseActivity(activity, 7, c[0]);
            // getNextStartedActivity takes the recorded intent off the shadow's list, so each pass
            // reads the intent from its own call.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The type code is the assertion message, so a failure names the type that went to the
            // wrong screen.
            assertEquals(c[0], c[1], started.getComponent().getClassName());
            // The default of 0 makes a missing extra fail, because the test passes 7.
            assertEquals(7L, started.getLongExtra(ActivityUtil.KEY_COURSE_ID, 0));
        }
        String[][] orgs = {{"VIP", OrgIndexActivity.class.getName()}, {"SVIP", OrgIndexActivity.class.getName()},
                {"NORMAL", OrgIndexSimplifyActivity.class.getName()}};
        for (String[] o : orgs) {
            ActivityUtil.startOrgIndexActivity(activity, 9, o[0]);
            // For orgs, only the target class is checked, not the id 9 that was passed in.
            assertEquals(o[0], o[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
