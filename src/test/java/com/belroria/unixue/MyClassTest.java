package com.belroria.unixue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.MyClassActivity;
import com.belroria.unixue.activity.NoClassActivity;
import com.belroria.unixue.activity.VideoActivity;
import com.belroria.unixue.entity.CourseSectionEntity;
import com.belroria.unixue.entity.NetErrorEntity;
import com.belroria.unixue.entity.TeachingProgramEntity;
import com.belroria.unixue.net.LibBaseProtocol;
import com.belroria.unixue.net.TeachingProgramProtocol;
import com.belroria.unixue.util.DateUtil;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My classes: the My class tab's calendar and its day's lessons, MyClassActivity, NoClassActivity. */
public class MyClassTest extends AppTestBase {

    /** The demo account bought the piano course; its lessons, as the course's programme lists them. */
    private List<CourseSectionEntity> pianoLessons() {
        final TeachingProgramEntity[] program = new TeachingProgramEntity[1];
        new TeachingProgramProtocol(1001).execute(current(), false, new LibBaseProtocol.CallBack() {
            public void onStart() {
            }

            public void onSuccess(boolean success, String msg, Object obj) {
                program[0] = (TeachingProgramEntity) obj;
            }

            public boolean onFailure(int statusCode, Header[] headers, NetErrorEntity entity) {
                return false;
            }

            public boolean onUseBufferDataAndCancelNetwork(Object obj) {
                return false;
            }
        });
        settle();
        return program[0].getSections();
    }

    private static Calendar day(long second) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(second * 1000);
        return c;
    }

    /** Calendar days from today to the day, e.g. 1 for tomorrow. */
    private static int daysFromToday(Calendar day) {
        Calendar a = Calendar.getInstance(), b = (Calendar) day.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private void touch(android.view.View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The calendar places its day cells and moves on a month's scroll when the screen is drawn. */
    private void draw() {
        android.view.View screen = current().getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** A finger swipe to the next month (or the previous one). */
    private void swipe(boolean next) {
        CompactCalendarView calendar = view(R.id.compactcalendar_view);
        draw();
        drag(calendar, next ? .9f : .1f, .5f, next ? .1f : .9f, .5f);
        draw();
        draw();
    }

    /** Swipes the calendar to the day's month and taps the day's cell (weeks start on Monday). */
    private void pickDay(Calendar day) {
        ((ListView) view(R.id.lv_class)).setSelection(0);
        settle();
        CompactCalendarView calendar = view(R.id.compactcalendar_view);
        Calendar shown = Calendar.getInstance();
        shown.setTime(calendar.getFirstDayOfCurrentMonth());
        int months = (day.get(Calendar.YEAR) - shown.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - shown.get(Calendar.MONTH);
        for (; months != 0; months -= Integer.signum(months))
            swipe(months > 0);
        draw();
        shown.setTime(calendar.getFirstDayOfCurrentMonth());
        int cell = (shown.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        int w = calendar.getWidth() / 7, h = calendar.getHeight() / 7;
        float x = w / 2 + (cell % 7) * w, y = h / 2 + (cell / 7 + 1) * h;
        touch(calendar, MotionEvent.ACTION_DOWN, x, y);
        touch(calendar, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** The lessons the list holds for the picked day. */
    private int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Scrolls the list to its end and tells whether the "no more" footer shows there. */
    private boolean footerShown(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        return text("没有更多课程了") != null;
    }

    private String dayText() {
        return ((TextView) view(R.id.common_myclass_time)).getText().toString();
    }

    @Test
    public void myClassTabMarksLessonDaysAndListsThePickedDay() {
        startLoggedIn();
        tap(R.id.tab2);
        ListView list = view(R.id.lv_class);
        // Today has no lesson: an empty list without the "no more" footer.
        assertEquals("今天 " + DateUtil.getWeekCn(new java.util.Date()), dayText());
        assertEquals(0, rows(list));
        assertTrue(!footerShown(list));

        CourseSectionEntity first = pianoLessons().get(0);
        Calendar lesson = day(first.getStart_time());
        pickDay(lesson);
        assertEquals(daysFromToday(lesson) + "天后 " + DateUtil.getWeekCn(lesson.getTime()), dayText());
        assertEquals(1, rows(list));
        list.setSelection(list.getHeaderViewsCount());
        settle();
        assertNotNull(text("少儿钢琴启蒙班——第1课 认识钢琴"));
        assertNotNull(text("上课地点:上海市徐汇区漕溪北路88号3楼"));
        assertNotNull(text(DateUtil.getHMBysecond(first.getStart_time())));
        assertTrue(footerShown(list));
        list.setSelection(list.getHeaderViewsCount());
        settle();

        Activity a = tapItem(list, "少儿钢琴启蒙班——第1课 认识钢琴");
        assertTrue(a instanceof CourseDetailActivity);
        assertEquals(1001L, a.getIntent().getLongExtra("key_course_id", 0));
    }

    @Test
    public void pickedDayIsCountedFromTodayAndARefetchedMonthListsItsLessonsOnce() {
        startLoggedIn();
        tap(R.id.tab2);
        ListView list = view(R.id.lv_class);
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_MONTH, -3);
        pickDay(back);
        assertEquals("3天前 " + DateUtil.getWeekCn(back.getTime()), dayText());
        pickDay(Calendar.getInstance());
        assertEquals("今天 " + DateUtil.getWeekCn(new java.util.Date()), dayText());

        // The third lesson, about two weeks on (maybe in the next month, fetched when it scrolls in).
        List<CourseSectionEntity> lessons = pianoLessons();
        Calendar third = day(lessons.get(2).getStart_time());
        pickDay(third);
        assertEquals(daysFromToday(third) + "天后 " + DateUtil.getWeekCn(third.getTime()), dayText());
        assertEquals(1, rows(list));
        list.setSelection(list.getHeaderViewsCount());
        settle();
        assertNotNull(text("少儿钢琴启蒙班——第3课 小星星"));

        // Scrolling away and back fetches the month again; its lessons are not listed twice.
        Calendar first = day(lessons.get(0).getStart_time());
        pickDay(first);
        swipe(true);
        swipe(false);
        pickDay(first);
        assertEquals(1, rows(list));
    }

    @Test
    public void myClassAndNoClassScreensStartedByTheirIntents() {
        startLoggedIn();
        // My courses: the paid orders, each row its course; one with a video plays it.
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), MyClassActivity.class), -1);
        a = settle();
        assertNotNull(text("我的课程"));
        assertNotNull(text("上课地点:小星星音乐"));
        // The list's end line takes a tap like a row and opens nothing.
        assertTrue(tapItem((ListView) view(R.id.lv_class), "没有更多课程了") instanceof MyClassActivity);
        a = tapItem((ListView) view(R.id.lv_class), "少儿钢琴启蒙班");
        assertTrue(a instanceof VideoActivity);
        assertEquals(AppHostUrl() + "/video/course_1001.mp4", a.getIntent().getStringExtra(VideoActivity.KEY_VIDEO_URL));

        host.start(new Intent(RuntimeEnvironment.getApplication(), NoClassActivity.class)
                .putExtra(NoClassActivity.KEY_FROM, true), -1);
        settle();
        assertNotNull(text("直播课"));
        assertNotNull(text("暂无课程"));
        host.start(new Intent(RuntimeEnvironment.getApplication(), NoClassActivity.class), -1);
        settle();
        assertNotNull(text("点播课"));
        assertNull(text("直播课"));
    }

    private static String AppHostUrl() {
        return apphost.AppHost.server.baseUrl();
    }
}
