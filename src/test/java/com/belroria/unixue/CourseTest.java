/*
 * Drives course lists, search, the home shortcuts and shared links through the app's views,
 * reading each list through its adapter items: titles maps courses to their title and
 * organisations to their shop name. The device location comes from a system property that
 * LocationServer reads; inBeijing saves the old value and sets Beijing, and the @After method puts
 * the saved value back. Course lists load pages of 20: pulling up at the end asks for the next
 * page, a page shorter than 20 ends the paging, and pulling down at the top reloads page 0 and
 * restarts paging from it. Search keeps a history in SearchInfoDao that the tests read and clear.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.CourseListActivity;
import com.belroria.unixue.activity.CourseLiveDetailActivity;
import com.belroria.unixue.activity.HomeActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.OneYuanLessonActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.SearchActivity;
import com.belroria.unixue.activity.SecodeCategroyActivity;
import com.belroria.unixue.dao.SearchInfoDao;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.entity.SearchInfoEntity;
import com.belroria.unixue.server.LocationServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Course lists, search, shared links, and the data-type and paging rules of the lists. */
public class CourseTest extends AppTestBase {

    private String location;

    @After
    public void backToShanghai() {
        if (location != null)
            System.setProperty(LocationServer.PROPERTY_LOCATION, location);
    }

    /** The device stands in Beijing, where the seed's basketball club offers 22 courses. */
    private void inBeijing() {
        location = System.getProperty(LocationServer.PROPERTY_LOCATION);
        // The value gives latitude, longitude, city and district, separated by commas.
        System.setProperty(LocationServer.PROPERTY_LOCATION, "39.9042,116.4074,北京市,海淀区");
    }

    /** HomeActivity (started by its intent) opens the course list of its second category, 体育. */
    private ListView sportsCourseList() {
        startApp();
        // HomeActivity is started directly by intent; settle runs before the icon inside
        // home_avView is tapped, and the tap must open CourseListActivity.
        host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), -1);
        settle();
        assertTrue(tap(view(R.id.home_avView).findViewById(R.id.home_iv_2)) instanceof CourseListActivity);
        return view(R.id.listview_two);
    }

    /**
     * Items that are neither courses nor organisations are skipped, so sizes count only those
     * rows.
     */
    private static List<String> titles(AdapterView<?> list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof CourseEntity)
                out.add(((CourseEntity) o).getTitle());
            else if (o instanceof OrganizationEntity)
                out.add(((OrganizationEntity) o).getShop_name());
        }
        return out;
    }

    private String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Opens the two-level category screen from the list's category tab, taps the first-level name,
     * then the second-level entry in the grid, which must lead back to CourseListActivity.
     */
    private void pickCategory(String first, String second) {
        assertTrue(tap(R.id.li_allclass) instanceof SecodeCategroyActivity);
        tapText(first);
        assertTrue(tapItem((AdapterView<?>) view(R.id.gridview), second) instanceof CourseListActivity);
    }

    @Test
    public void categoryAndAgePicksFilterTheCourseList() {
        inBeijing();
        ListView list = sportsCourseList();
        assertEquals("体育", shown(R.id.tv_allclass_content));
        // The first page holds 20 of the 22 Beijing sports courses.
        assertEquals(20, list.getAdapter().getCount());
        // The age groups are the ones HomeActivity fetched into CourseAgeTypeDao.
        tap(R.id.li_auto);
        // Picking 12-18岁 relabels the age tab and narrows the list to 5 courses, all titled from
        // 青少年篮球提高班.
        tapText("12-18岁");
        assertEquals("12-18岁", shown(R.id.tv_auto_name));
        List<String> teens = titles(list);
        assertEquals(5, teens.size());
        for (String t : teens)
            assertTrue(t, t.startsWith("青少年篮球提高班"));
        // The two-level pick comes back to the list; the age filter stays.
        pickCategory("体育", "篮球");
        assertEquals("篮球", shown(R.id.tv_allclass_content));
        assertEquals(teens, titles(list));
        // Swimming has no course for this age group, so the list empties.
        pickCategory("体育", "游泳");
        assertEquals(0, list.getAdapter().getCount());
        // Picking 全部分类 at both levels clears the category while the age filter stays, giving back
        // the same 5 teen courses.
        pickCategory("全部分类", "全部分类");
        assertEquals("全部分类", shown(R.id.tv_allclass_content));
        assertEquals(teens, titles(list));
        assertTrue(tapText(teens.get(0)) instanceof CourseDetailActivity);
        // An online course opens the live/on-demand detail.
        current().onBackPressed();
        settle();
        tap(R.id.li_auto);
        tapText("全部");
        pickCategory("学科", "英语");
        assertTrue(tapText("点播：少儿英语自然拼读") instanceof CourseLiveDetailActivity);
    }

    /** Scrolls to the last row and pulls up, as a finger asking for more. */
    private void pullUpAtTheEnd(ListView list, View refresh) {
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        drag(refresh, .5f, .8f, .5f, .2f);
    }

    @Test
    public void courseListLoadsPagesOfTwentyAndRefreshStartsOver() {
        inBeijing();
        ListView list = sportsCourseList();
        View refresh = view(R.id.rl_listview_refresh);
        assertEquals(20, list.getAdapter().getCount());
        pullUpAtTheEnd(list, refresh);
        List<String> all = titles(list);
        // The second page adds 2 titles; the LinkedHashSet also holding 22 shows none repeats.
        assertEquals(22, all.size());
        assertEquals(22, new LinkedHashSet<String>(all).size());
        // The short second page ended the paging.
        pullUpAtTheEnd(list, refresh);
        assertEquals(all, titles(list));
        // Pulling down loads page 0 again, and paging starts over from it.
        list.setSelection(0);
        settle();
        drag(refresh, .5f, .1f, .5f, .9f);
        // After the reload only the first 20 remain, and the next pull brings back all 22, showing
        // paging restarted from page 0.
        assertEquals(all.subList(0, 20), titles(list));
        pullUpAtTheEnd(list, refresh);
        assertEquals(all, titles(list));
    }

    @Test
    public void searchByWordAndShortcutKeepsAClearableHistory() {
        startApp();
        assertTrue(tap(R.id.ll_home_seach) instanceof SearchActivity);
        type(R.id.et_search, "音乐");
        // Searching 音乐 opens the results on OneYuanLessonActivity, courses in the order given.
        assertTrue(tap(R.id.view_search) instanceof OneYuanLessonActivity);
        assertEquals("[少儿钢琴启蒙班, 创意美术小画家]", titles((AdapterView<?>) view(R.id.course_list_view)).toString());
        // The category tab narrows the found courses through the two-level pick.
        assertTrue(tapText("全部分类") instanceof SecodeCategroyActivity);
        tapItem((AdapterView<?>) view(R.id.gridview), "美术");
        assertEquals("[创意美术小画家]", titles((AdapterView<?>) view(R.id.course_list_view)).toString());
        // The organisation tab lists its own results in org_list_view.
        tapText("机构");
        assertEquals("[小星星音乐]", titles((AdapterView<?>) view(R.id.org_list_view)).toString());
        // Back returns to the search screen, where the word just searched now shows in the
        // history.
        current().onBackPressed();
        assertTrue(settle() instanceof SearchActivity);
        assertNotNull(text("音乐"));
        // A shortcut runs its words as a search too.
        tapText("体育武术");
        assertEquals("[1元游泳体验课, 少儿游泳暑期班]", titles((AdapterView<?>) view(R.id.course_list_view)).toString());
        current().onBackPressed();
        settle();
        assertNotNull(text("体育武术"));
        // The history holds exactly two entries, the typed word and the shortcut.
        assertEquals(2, new SearchInfoDao().getData().size());
        // Clearing empties the shown history, hides the clear button and leaves SearchInfoDao
        // empty.
        tap(R.id.tv_clear_history);
        assertNull(text("音乐"));
        assertEquals(View.GONE, view(R.id.tv_clear_history).getVisibility());
        assertTrue(new SearchInfoDao().getData().isEmpty());
    }

    @Test
    public void emptyWordsAreRefusedAndBlankOnesNotKept() {
        startApp();
        tap(R.id.ll_home_seach);
        // With an empty box the search stays on SearchActivity and asks for a keyword.
        assertTrue(tap(R.id.view_search) instanceof SearchActivity);
        assertEquals("请输入搜索关键字", toast());
        // Only an empty word is refused; a blank one searches but is not kept.
        type(R.id.et_search, "  ");
        // Two spaces still run a search, yet the history stays empty.
        assertTrue(tap(R.id.view_search) instanceof OneYuanLessonActivity);
        assertTrue(new SearchInfoDao().getData().isEmpty());
        // The results screen's own box refuses an empty word, and a word nothing holds shows the
        // empty notes.
        type(R.id.et_search, "");
        tap(R.id.view_search);
        assertEquals("请输入搜索关键字", toast());
        type(R.id.et_search, "天文望远镜");
        tap(R.id.view_search);
        assertNotNull(text("暂无相关课程"));
        tapText("机构");
        assertNotNull(text("暂无相关机构"));
        // The one kept entry is the word searched from the results screen's own box.
        List<SearchInfoEntity> kept = new SearchInfoDao().getData();
        assertEquals(1, kept.size());
        assertEquals("天文望远镜", kept.get(0).keyword);
    }

    @Test
    public void listsKeepToTheirDataTypeAndOpenTheMatchingDetail() {
        startApp();
        // gv_fixed holds the home shortcuts; each opens a result list filtered to its own data
        // type.
        AdapterView<?> shortcuts = view(R.id.gv_fixed);
        tapItem(shortcuts, "线下班课");
        assertNotNull(text("线下班课"));
        AdapterView<?> courses = view(R.id.course_list_view);
        // The offline class shortcut lists these three courses in this order.
        assertEquals("[少儿钢琴启蒙班, 创意美术小画家, 少儿游泳暑期班]", titles(courses).toString());
        current().onBackPressed();
        settle();
        tapItem(shortcuts, "1元体验课");
        courses = view(R.id.course_list_view);
        assertEquals("[1元游泳体验课]", titles(courses).toString());
        // A taster course shows the price icon instead of a price.
        View row = courses.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_price).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_price).getVisibility());
        assertTrue(tapText("1元游泳体验课") instanceof CourseDetailActivity);
        // Two backs: from the detail to the list, then from the list to the main screen.
        current().onBackPressed();
        settle();
        current().onBackPressed();
        settle();
        // Online courses open the live/on-demand detail.
        tap(R.id.ll_home_seach);
        type(R.id.et_search, "自然拼读");
        tap(R.id.view_search);
        assertTrue(tapText("点播：少儿英语自然拼读") instanceof CourseLiveDetailActivity);
    }

    @Test
    public void sharedLinkOpensMainAndThenTheCourseOrOrganisation() {
        // The link arrives before any other start, so it must itself bring the course detail up.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("unixue://open?type=course&id=1001&course_type=COURSE")), -1);
        Activity a = settle();
        assertTrue(a instanceof CourseDetailActivity);
        assertNotNull(text("少儿钢琴启蒙班"));
        // Back from the detail lands on MainActivity, placed beneath it by the link handling.
        a.onBackPressed();
        Activity main = settle();
        assertTrue(main instanceof MainActivity);
        // With the app running, an organisation link opens on top of it.
        host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("unixue://open?type=org&id=102&org_type=VIP")), -1);
        assertTrue(settle() instanceof OrgIndexActivity);
        assertNotNull(text("浪花游泳"));
        current().onBackPressed();
        // Back returns to the very same MainActivity instance, compared by reference, not a new
        // one.
        assertTrue(settle() == main);
    }
}
