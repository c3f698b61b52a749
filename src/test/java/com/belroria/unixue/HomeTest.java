/*
 * Drives the app's home screen under Robolectric. Each test taps a banner, grid cell, list row or
 * shortcut, checks which screen opens and one of its intent extras, and returns to where it
 * started. The `opens` overloads perform the tap and hand over to `shows`, which asserts on the
 * new screen, finishes it and checks that settling lands back on the previous screen. `bannerPage`
 * turns a banner pager to a page and finds the view on screen so it can be tapped. Other tests
 * cover load-more and refresh paging of the course feed, a saved city that differs from the
 * located one, and `HomeActivity` started by its own intent, including its one-time offer to
 * switch to the located city.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.activity.BrowserActivity;
import com.belroria.unixue.activity.CityActivity;
import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.CourseListActivity;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.activity.CourseLiveListActivity;
import com.belroria.unixue.activity.HomeActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.OneYuanLessonActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.RedPactetActivity;
import com.belroria.unixue.activity.SearchActivity;
import com.belroria.unixue.activity.SecodeCategroyActivity;
import com.belroria.unixue.activity.VideoActivity;
import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.LocationEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Home tab, the other version's HomeActivity, and the change-city decision. */
public class HomeTest extends AppTestBase {

    /** Taps v, checks the screen it opens (and one of its extras), then comes back. */
    private Activity opens(View v, Class<?> screen, String extra, Object value) {
        // Java evaluates arguments left to right, so `current()` is read before `tap(v)` runs and
        // is the screen the tap starts from.
        return shows(current(), tap(v), screen, extra, value);
    }

    /** The same for a cell of a grid. */
    private Activity opens(GridView grid, int position, Class<?> screen, String extra, Object value) {
        // The starting screen must be captured before the tap, because `tapGridCell` returns
        // nothing and the new screen is read afterwards.
        Activity from = current();
        tapGridCell(grid, position);
        return shows(from, current(), screen, extra, value);
    }

    private Activity shows(Activity from, Activity a, Class<?> screen, String extra, Object value) {
        // The comparison is on the exact class, so a subclass of the expected screen would fail
        // here.
        assertEquals(screen, a.getClass());
        // A null key skips the extra check, for screens such as search that are opened without
        // one.
        if (extra != null)
            assertEquals(value, a.getIntent().getExtras().get(extra));
        // Finishing the opened screen and checking that settling returns `from` proves the tap
        // pushed one screen on top of the one it started from. The opened activity is returned so
        // callers can assert further extras (as with the category name further on).
        a.finish();
        assertEquals(from, settle());
        return a;
    }

    /** The banner page now shown by a HomeAdView's pager, after moving it to page i. */
    private View bannerPage(int pagerParent, int i) {
        // The banner container is looked up by the caller's id, and the pager inside it is always
        // the child with id `vp`.
        ViewPager vp = (ViewPager) view(pagerParent).findViewById(R.id.vp);
        // `false` turns off smooth scrolling, so the page is placed at once and only one settle is
        // needed.
        vp.setCurrentItem(i, false);
        settle();
        // The pager keeps neighbouring pages as children too. The one on screen is the one whose
        // left edge equals the pager's scroll offset. For example, with pages 480 px wide, page 2
        // sits at left 960 when `scrollX` is 960.
        for (int k = 0; k < vp.getChildCount(); k++)
            if (vp.getChildAt(k).getLeft() == vp.getScrollX())
                return vp.getChildAt(k);
        // Reached when no child lines up with the scroll offset, so the page was never laid out.
        throw new AssertionError("no banner page " + i);
    }

    /** The course titles a list holds, in order. */
    private static String titles(ListView list) {
        StringBuilder sb = new StringBuilder();
        // A `ListView` adapter puts header views at the front of its positions, so the walk starts
        // after them. The result ends with a trailing separator, e.g. `A|B|`.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            sb.append(((CourseEntity) list.getAdapter().getItem(i)).getTitle()).append('|');
        return sb.toString();
    }

    private void tapGridCell(GridView grid, int position) {
        // `getChildAt` counts visible cells, so `position` is also the adapter position only while
        // the grid's first cell is on screen. The same number is passed as the item id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        settle();
    }

    @Test
    public void homeTabShowsFeedAndOpensEachLink() {
        startApp();
        // With no saved city, the label shows the city the app located.
        assertEquals("上海市", ((TextView) view(R.id.tv_location_city)).getText().toString());
        assertNotNull(text("小星星音乐"));   // recommended organisation
        GridView fixed = view(R.id.gv_fixed);
        GridView classify = view(R.id.gv_classify);
        // Three promotion cells, which indexes 0 to 2 below open one by one.
        assertEquals(3, classify.getAdapter().getCount());

        // Rotating banners: a course, an organisation, red packets.
        opens(bannerPage(R.id.home_ad, 0), CourseDetailActivity.class, "key_course_id", 1001L);
        opens(bannerPage(R.id.home_ad, 1), OrgIndexActivity.class, "key_id", 101L);
        opens(bannerPage(R.id.home_ad, 2), RedPactetActivity.class, null, null);
        // Promotion cells: a live course, a web page, a video.
        opens(classify, 0, CourseLiveDetailActivity.class, "key_course_id", 1005L);
        // Links are resolved against the test server's base URL, so the expected extras are built
        // from it.
        opens(classify, 1, BrowserActivity.class, "key_url", apphost.AppHost.server.baseUrl() + "/news/0");
        opens(classify, 2, VideoActivity.class, "video_url", apphost.AppHost.server.baseUrl() + "/video/course_1001.mp4");
        // Shortcuts.
        opens(fixed, 1, CourseLiveListActivity.class, "key_type", 1);
        opens(fixed, 4, OneYuanLessonActivity.class, "enter_type", 2);
        opens(fixed, 5, RedPactetActivity.class, null, null);
        opens(view(R.id.ll_home_seach), SearchActivity.class, null, null);
        opens(view(R.id.item1), OrgIndexActivity.class, "key_id", 101L);
        ListView list = view(R.id.lv_home_class);
        // Scrolling the first feed row to the top makes it child 0, which the tap two lines down
        // relies on.
        list.setSelection(list.getHeaderViewsCount());
        settle();
        opens(list.getChildAt(0).findViewById(R.id.ll_item_class), CourseDetailActivity.class, "key_course_id", 1001L);

        // All categories: a second-level pick comes back as the Nearby tab filtered by it.
        tapGridCell(fixed, 7);
        Activity a = current();
        assertTrue(a instanceof SecodeCategroyActivity);
        // `tapItem` picks the grid cell by its text rather than its index.
        a = tapItem((GridView) view(R.id.gridview), "音乐");
        assertTrue(a instanceof MainActivity);
        // Pager page 2 is the tab the category pick lands on, with the category's name shown as
        // its filter.
        assertEquals(2, ((ViewPager) view(R.id.pager)).getCurrentItem());
        assertNotNull(text("音乐"));
    }

    @Test
    public void loadMoreAppendsCoursesUntilAShortPageAndRefreshStartsOver() {
        startApp();
        ListView list = view(R.id.lv_home_class);
        View layout = view(R.id.rl_home);
        // Only feed rows are counted: the adapter total minus its header views.
        int feed = list.getAdapter().getCount() - list.getHeaderViewsCount();
        assertTrue(feed > 0);
        // Load-more only fires with the list scrolled to its last row, so the list is scrolled
        // there before the drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        // Dragging from 80% to 20% of the layout's height is a pull up, which asks for the next
        // page.
        drag(layout, 0.5f, 0.8f, 0.5f, 0.2f);
        int more = list.getAdapter().getCount() - list.getHeaderViewsCount();
        assertTrue(more > feed);
        // That page was shorter than a full one, so pulling up again loads nothing.
        drag(layout, 0.5f, 0.8f, 0.5f, 0.2f);
        assertEquals(more, list.getAdapter().getCount() - list.getHeaderViewsCount());
        list.setSelection(0);
        settle();
        // Dragging from 10% to 90% with the list at its top is a pull down, which reloads the
        // first page only. The count returns to `feed`.
        drag(layout, 0.5f, 0.1f, 0.5f, 0.9f);
        assertEquals(feed, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    /** A chosen city differing from the located one: the tab keeps it; an uncovered city asks to choose again. */
    @Test
    public void homeTabKeepsTheChosenCityAndAsksForAnotherWhenItHasNoCourses() {
        // The row is written before the app starts, so start-up reads it as the chosen city
        // instead of using the located one.
        new LocationDao().updateOrInsert(new LocationEntity("北京市", 39.9042, 116.4074)); // chosen on an earlier run
        startApp();
        assertEquals("北京市", ((TextView) view(R.id.tv_location_city)).getText().toString());
        String courses = titles(view(R.id.lv_home_class));
        assertTrue(courses, courses.contains("亲子早教体验月卡"));   // a Beijing course, not the located city's
        assertFalse(courses, courses.contains("少儿钢琴启蒙班"));
        assertNull(text("当前城市暂无课程，是否切换城市？"));

        // The location row opens the city picker.
        Activity a = tap(R.id.li_location);
        assertTrue(a instanceof CityActivity);
        a = tap(R.id.tv_search1);                   // 包头市: the server has nothing there
        assertTrue(a instanceof MainActivity);
        // Picking a city also replaces the saved location row.
        assertEquals("包头市", new LocationDao().findFirst(LocationEntity.class).getCity());
        assertNotNull(text("当前城市暂无课程，是否切换城市？"));
        // Nothing there: the two placeholder banners (which lead nowhere), no promotions, no organisations.
        assertEquals(2, ((ViewPager) view(R.id.home_ad).findViewById(R.id.vp)).getAdapter().getCount());
        // Tapping a placeholder banner opens nothing, so the main screen stays current.
        assertTrue(tap(bannerPage(R.id.home_ad, 0)) instanceof MainActivity);
        assertEquals(0, ((GridView) view(R.id.gv_classify)).getAdapter().getCount());
        assertEquals(View.GONE, view(R.id.ll_recomment_org).getVisibility());
        // The prompt's button leads back to the city picker.
        assertTrue(tapText("选择城市") instanceof CityActivity);
    }

    @Test
    public void homeActivityStartedByItsIntentShowsItsFeedAndLinks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        Activity home = host.start(intent, -1);
        // Settling lets the feed load before its views are read.
        settle();
        assertEquals("上海市", ((TextView) view(R.id.tv_location_city)).getText().toString());
        ListView list = view(R.id.lv_class);
        list.setSelection(list.getHeaderViewsCount());
        settle();
        assertNotNull(text("少儿钢琴启蒙班"));

        // The category pager's first page holds the category cells, and child 0 is the first
        // category.
        ViewGroup cats = (ViewGroup) ((ViewPager) view(R.id.home_avView).findViewById(R.id.vp)).getChildAt(0);
        Activity a = opens(cats.getChildAt(0), CourseListActivity.class, "category_type_categroy_id", 1L);
        // The screen returned by `opens` is read again for a second extra, the category's name.
        assertEquals("艺术", a.getIntent().getStringExtra("category_type_categroy"));
        // Scrolling back to the top brings the banner header on screen again before `bannerPage`
        // is used.
        list.setSelection(0);
        settle();
        opens(bannerPage(R.id.home_ad, 0), VideoActivity.class, "video_url", apphost.AppHost.server.baseUrl() + "/video/course_1001.mp4");
        opens(bannerPage(R.id.home_ad, 1), BrowserActivity.class, "key_url", apphost.AppHost.server.baseUrl() + "/news/1.html");
        opens((GridView) view(R.id.gv_org), 0, OrgIndexActivity.class, "key_id", 101L);
        opens(view(R.id.li_serch), SearchActivity.class, null, null);
        list.setSelection(list.getHeaderViewsCount());
        settle();
        opens(list.getChildAt(0).findViewById(R.id.ll_item_class), CourseDetailActivity.class, "key_course_id", 1001L);
        list.setSelection(list.getHeaderViewsCount() + 3);   // an online course opens the live/on-demand detail
        settle();
        // `setSelection` made the chosen row child 0, so its clickable area is read from there.
        opens(list.getChildAt(0).findViewById(R.id.ll_item_class), CourseLiveDetailActivity.class, "key_course_id", 1005L);
        opens(view(R.id.li_location), CityActivity.class, null, null);
        // Every screen opened above was finished, so the home screen is on top again.
        assertEquals(home, current());
    }

    /** HomeActivity offers the located city once when the chosen one differs, and switches to it. */
    @Test
    public void homeActivityOffersTheLocatedCityOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        host.start(intent, -1);
        // The first start locates the device, before any city has been chosen.
        settle();
        chooseBeijingAndStartAgain(intent);
        assertEquals("北京市", ((TextView) view(R.id.tv_location_city)).getText().toString());
        assertNotNull(text("定位到您在上海市，是否切换到该城市？"));
        // Accepting switches both the label and the saved location to the located city.
        tapText("切换");
        assertEquals("上海市", ((TextView) view(R.id.tv_location_city)).getText().toString());
        LocationEntity saved = new LocationDao().findFirst(LocationEntity.class);
        assertEquals("上海市", saved.getCity());
        // The located city's latitude is saved too, compared within 1e-6.
        assertEquals(31.2304, saved.getGeoLat(), 1e-6);

        // The same located city is not offered a second time.
        chooseBeijingAndStartAgain(intent);
        assertEquals("北京市", ((TextView) view(R.id.tv_location_city)).getText().toString());
        assertNull(text("定位到您在上海市，是否切换到该城市？"));
    }

    /**
     * Picks the second city in the picker, which returns to a home screen. It then finishes that
     * screen and starts the same intent again, so the change-city check runs on a fresh start.
     */
    private void chooseBeijingAndStartAgain(Intent intent) {
        tap(R.id.li_location);
        Activity home = tapItem((ListView) view(R.id.country_lvcountry), "北京市");
        assertTrue(home instanceof HomeActivity);
        home.finish();
        settle();
        host.start(intent, -1);
        settle();
    }
}
