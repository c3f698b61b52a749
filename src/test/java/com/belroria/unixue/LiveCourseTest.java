/*
 * Exercises the online-course screens: the live and on-demand lists, a course page with its
 * catalogue, details and materials tabs, buying, and the video player. Small helpers open a list
 * through a home shortcut, scroll to a listed course and tap it, tap a catalogue row by title, and
 * read a row's state or the player's labels. Whether the player is playing is judged from its
 * start button being hidden. The payment stub is switched to paid for one test and reset after
 * each test, so tests don't depend on their order.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswer;
import com.belroria.unixue.activity.AskActivity;
import com.belroria.unixue.activity.BuyCourseActivity;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.activity.CourseLiveListActivity;
import com.belroria.unixue.activity.LearnMaterialsActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.VideoActivity;
import com.belroria.unixue.util.DateUtil;
import com.belroria.unixue.widget.VideoControllerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Online courses: the live and on-demand lists, the course's three tabs, the video player. */
public class LiveCourseTest extends AppTestBase {

    /**
     * Resets the payment stub after every test; the purchase test switches it to paid, and the
     * others expect the unpaid default.
     */
    @After
    public void billingAnswersUnpaidAgain() {
        AlipayAnswer.paid(false);
    }

    /**
     * Reads a label only after settling, so a label driven by the player's timer has caught up
     * before it is compared.
     */
    private String shown(int id) {
        // The player's time labels follow a real-time timer ticking every 500 ms.
        host.settle(700, 30000);
        return ((TextView) view(id)).getText().toString();
    }

    private Activity openList(String shortcut) {
        // Shortcuts in the home screen's fixed grid are found by their text.
        return tapItem((AdapterView<?>) view(R.id.gv_fixed), shortcut);
    }

    /** Scrolls the course list to the course and taps it. */
    private Activity openListed(String title) {
        // Searches the adapter rather than the visible rows, so a course further down is still
        // found. It then scrolls the course into view before tapping its text.
        ListView list = view(R.id.course_list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.equals(((com.belroria.unixue.entity.CourseEntity) list.getAdapter().getItem(i)).getTitle())) {
                // `tapText` needs the title on screen, so the row is scrolled into view first.
                list.setSelection(i);
                settle();
                return tapText(title);
            }
        throw new AssertionError(title + " is not listed");
    }

    /** Taps the catalogue row of the course page's first tab. */
    private Activity tapLesson(String title) {
        // Only visible catalogue rows are searched, so the lesson must already be on screen.
        ListView catalogue = view(R.id.listview);
        for (int i = 0; i < catalogue.getChildCount(); i++)
            if (title.equals(((TextView) catalogue.getChildAt(i).findViewById(R.id.tv_class_id)).getText().toString()))
                return tap(catalogue.getChildAt(i).findViewById(R.id.fl_bg));
        throw new AssertionError("no lesson " + title);
    }

    /** The state text of a catalogue row ("正在播放", "点击播放", ...). */
    private String lessonState(int row) {
        // `row` is a visible child index, not an adapter position, so it matches only while the
        // catalogue starts at its first row.
        return ((TextView) ((ListView) view(R.id.listview)).getChildAt(row).findViewById(R.id.tv_state_time)).getText().toString();
    }

    private boolean playing() {
        // The start button is hidden while a video plays and shown again when paused or finished.
        return view(R.id.tv_start_btn).getVisibility() == View.GONE;
    }

    private Activity back() {
        // Finishes the top screen and returns the one beneath after settling.
        current().finish();
        return settle();
    }

    @Test
    public void onDemandCoursePlaysItsCatalogueAndOpensItsTabsAndBuying() {
        startLoggedIn();
        Activity a = openList("点播教学");
        assertTrue(a instanceof CourseLiveListActivity);
        assertNotNull(text("点播课"));
        assertNotNull(text("点播：少儿英语自然拼读"));
        assertNotNull(text("免费公开课：亲子绘本阅读"));
        assertNotNull(text("共2节"));

        a = openListed("点播：宝宝亲子游戏课");
        assertTrue(a instanceof CourseLiveDetailActivity);
        assertEquals(1009L, a.getIntent().getLongExtra("key_course_id", 0));
        // The catalogue: the free first lesson plays in the page's player, a bought one is asked for.
        assertEquals(3, ((ListView) view(R.id.listview)).getAdapter().getCount());
        tapLesson("第1课 爬爬乐");
        assertEquals("正在播放", lessonState(0));
        assertTrue(playing());
        // The end label shows the whole video's length once playback has started.
        assertEquals("00:10:00", shown(R.id.tv_end_time));
        tapLesson("第2课 抓抓乐");
        assertEquals("请先购买该课程", toast());
        // A refused lesson keeps its "tap to play" state; it is not marked as playing.
        assertEquals("点击播放", lessonState(1));

        tapText("详情");
        assertNotNull(text("点播：宝宝亲子游戏课"));
        assertNotNull(text("刘芳"));
        assertNotNull(text("蓝天早教"));
        tapText("资料答疑");
        assertTrue(tap(R.id.learn_title_layout) instanceof LearnMaterialsActivity);
        assertNotNull(text("学习资料"));
        back();
        assertTrue(tap(R.id.answer_title_layout) instanceof AskActivity);
        assertNotNull(text("我要提问"));
        back();

        // A certified organisation's course shows the bottom bar; buying goes to the order page.
        assertTrue(view(R.id.view_bottom).isShown());
        assertEquals("我要学习（￥99）", shown(R.id.tv_buy));
        // The buy button opens the order page with the same course id.
        a = tap(R.id.li_buy);
        assertTrue(a instanceof BuyCourseActivity);
        assertEquals(1009L, a.getIntent().getLongExtra("key_course_id", 0));
        assertNotNull(text("付款金额: ￥99元"));
    }

    @Test
    public void liveListShowsEachDaysCoursesAndALiveLessonOpensThePlayer() {
        startApp();
        Activity a = openList("线上直播");
        assertNotNull(text("直播课"));
        assertNotNull(text("直播：趣味数学思维"));
        // No lesson in three days' time: the empty view.
        tapText(DateUtil.getMonthDate(System.currentTimeMillis() / 1000 + 3 * 24 * 3600));
        assertNull(text("直播：趣味数学思维"));
        assertEquals(View.VISIBLE, view(R.id.empty_view).getVisibility());
        // Going back to today's tab hides the empty view again.
        tapText("今天");
        assertEquals(View.GONE, view(R.id.empty_view).getVisibility());

        a = openListed("直播：趣味数学思维");
        assertTrue(a instanceof CourseLiveDetailActivity);
        // The first (free) lecture has begun: its stream opens in the player screen.
        a = tapLesson("第1讲 数字的规律");
        assertTrue(a instanceof VideoActivity);
        // A live lecture passes its stream URL to the player screen instead of playing in the
        // course page.
        assertEquals(AppHost.server.baseUrl() + "/live/100501.m3u8", a.getIntent().getStringExtra(VideoActivity.KEY_VIDEO_URL));
        assertTrue(playing());
        a = back();
        assertTrue(a instanceof CourseLiveDetailActivity);
        // The second lecture isn't free, so the tap stays on the course page and only shows a
        // toast.
        tapLesson("第2讲 图形的拼搭");
        assertTrue(current() instanceof CourseLiveDetailActivity);
        assertEquals("请先购买该课程", toast());
    }

    @Test
    public void onDemandSearchNarrowsTheListAndCancelBringsItBack() {
        startApp();
        openList("点播教学");
        tapText("搜索");
        type(R.id.search_et, "绘本");
        // Tapping the search icon runs the search with the typed word.
        tap(R.id.search_icon_layout);
        assertNotNull(text("免费公开课：亲子绘本阅读"));
        assertNull(text("点播：少儿英语自然拼读"));
        // Cancelling restores the full list and the search entry.
        tapText("取消");
        assertNotNull(text("点播：少儿英语自然拼读"));
        assertNotNull(text("搜索"));
    }

    @Test
    public void playerPlaysPausesSeeksFinishesAndGoesFullScreen() {
        startApp();
        String url = AppHost.server.baseUrl() + "/video/100901.mp4";
        // The player is started directly with the URL extra, on top of the main screen opened by
        // `startApp`.
        Activity a = host.start(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra(VideoActivity.KEY_VIDEO_URL, url), -1);
        a = settle();
        assertTrue(playing());
        assertEquals("00:10:00", shown(R.id.tv_end_time));

        // Pausing shows the start button again.
        tap(R.id.li_pause_restart);
        assertTrue(!playing());
        // The elapsed time must stay the same across a settle while paused.
        String at = shown(R.id.tv_start_time);
        settle();
        assertEquals(at, shown(R.id.tv_start_time));
        tap(R.id.tv_start_btn);
        assertTrue(playing());

        // The controls hide after a while; a tap on the picture brings them back.
        if (view(R.id.rl_controller_all).getVisibility() != View.VISIBLE)
            tap(R.id.rl_all);
        assertEquals(View.VISIBLE, view(R.id.rl_controller_all).getVisibility());
        SeekBar bar = view(R.id.seekBar);
        // Dragging in place at the bar's middle seeks to half of the 10-minute video, so the
        // elapsed label starts at five minutes.
        drag(bar, .5f, .5f, .5f, .5f);
        assertTrue(shown(R.id.tv_start_time), shown(R.id.tv_start_time).startsWith("00:05:"));
        // Dragging to the right end seeks to the end, which finishes the video and shows the
        // completion toast.
        drag(bar, 1f, .5f, 1f, .5f);
        assertEquals("视频播放完毕", toast());
        // A finished video shows its start button again, and it plays the video once more.
        assertTrue(!playing());
        tap(R.id.tv_start_btn);
        // The video view itself is checked, not just the hidden start button.
        assertTrue(((IjkVideoView) view(R.id.my_videoview)).isPlaying());

        VideoControllerView controller = view(R.id.controlllerview);
        // The expand toggle requests landscape, switches the controller to full screen and sets
        // the window's full-screen flag.
        tap(R.id.li_narrow_expand);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, a.getResources().getConfiguration().orientation);
        assertTrue(controller.isFullScreen());
        // The flag is tested with a bit mask, since the window carries other flags too.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Back first leaves full screen, then leaves the player.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(Configuration.ORIENTATION_PORTRAIT, a.getResources().getConfiguration().orientation);
        assertTrue(!controller.isFullScreen());
        // The first back press only left full screen; the player is still on top.
        assertTrue(current() == a);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press closes the player and uncovers the main screen started earlier.
        assertTrue(settle() instanceof MainActivity);

        // A file the server does not have closes the player.
        host.start(new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra(VideoActivity.KEY_VIDEO_URL, AppHost.server.baseUrl() + "/video/none.mp4"), -1);
        // The player closes itself when the server has no such file.
        assertTrue(settle() instanceof MainActivity);
        assertEquals("播放视频出错", toast());
    }

    @Test
    public void boughtOnDemandCourseIsListedInMyVideoCoursesAndAllItsLessonsPlay() {
        startNewUser("13900192001", "live2001");
        // Signing up may leave screens stacked on the main one, so they are closed until it is on
        // top.
        while (!(current() instanceof MainActivity))
            back();
        tap(R.id.tab2);
        Activity a = tapText("视频课程");
        assertTrue(a instanceof CourseLiveListActivity);
        // Before buying, the user's video course list is empty.
        assertEquals(View.VISIBLE, view(R.id.empty_view).getVisibility());
        back();

        tap(R.id.tab1);
        openList("点播教学");
        openListed("点播：宝宝亲子游戏课");
        tap(R.id.li_buy);
        type(R.id.et_username, "李明");
        // The payment stub answers "paid" for the order submitted next.
        AlipayAnswer.paid(true);
        tap(R.id.tv_submiit);
        assertNotNull(text("支付成功，可在我的订单中查看"));
        while (!(current() instanceof MainActivity))
            back();

        tap(R.id.tab2);
        tapText("视频课程");
        // After the purchase, the course shows in the user's video course list.
        assertEquals(View.GONE, view(R.id.empty_view).getVisibility());
        a = openListed("点播：宝宝亲子游戏课");
        assertTrue(a instanceof CourseLiveDetailActivity);
        // Once bought, the third lesson plays in the course page instead of being refused.
        tapLesson("第3课 走走乐");
        assertEquals("正在播放", lessonState(2));
        assertTrue(playing());
    }
}
