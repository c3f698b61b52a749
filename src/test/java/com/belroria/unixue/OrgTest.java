/*
 * Robolectric tests that drive the organisation screens through the shared base's helpers. Each
 * case starts the app, then either opens a screen with an explicit Intent through host.start or
 * taps through from the home tab. The private helpers find a view (a fragment's root, a list row,
 * a text's holder), act on it, and return the Activity that settle reports, so each step can check
 * the screen it landed on. Expected names, ids and counts come from the server's seed data. The
 * favourite test reads the current state before changing it, so it passes whichever way the server
 * left it.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.belroria.unixue.activity.AlbumActivity;
import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.FeedBackActivity;
import com.belroria.unixue.activity.InstitutionalActivity;
import com.belroria.unixue.activity.InstitutionalTeacherActivity;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.activity.MapActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.OrgIndexSimplifyActivity;
import com.belroria.unixue.activity.OrganizationListActivity;
import com.belroria.unixue.activity.PreviewActivity;
import com.belroria.unixue.activity.TeacherDetailsActivity;
import com.belroria.unixue.dialog.CallPhoneDialog;
import com.belroria.unixue.entity.OrganizationEntity;
import com.belroria.unixue.fragments.OrgIndexTab1Fragment;
import com.belroria.unixue.fragments.OrgIndexTab3Fragment;
import com.belroria.unixue.fragments.OrgIndexTab4Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Organisations: the list and its filters, the organisation pages, album, map, calling, favourites, the org lists. */
public class OrgTest extends AppTestBase {

    /** The home tab's recommended organisations, in the server's order: 小星星音乐 (SVIP), 浪花游泳 (VIP), 智慧树 (normal). */
    private Activity openRecommendedOrg(int position) {
        // Maps a 0-based position onto the three fixed child ids of the recommended strip, so
        // position 0 taps item1. A position outside 0..2 throws ArrayIndexOutOfBoundsException
        // before anything is tapped.
        int[] items = {R.id.item1, R.id.item2, R.id.item3};
        return tap(view(R.id.rev_org).findViewById(items[position]));
    }

    /**
     * Reads the names from the adapter, not from laid-out rows, so rows scrolled off screen still
     * count. Every item is cast to OrganizationEntity.
     */
    private List<String> orgNames(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((OrganizationEntity) list.getAdapter().getItem(i)).getShop_name());
        return names;
    }

    /** Picks an option of one of the list screen's drop-down filters. */
    private void filter(int tab, String option) {
        // The tab is tapped first and the option is then found by its text, in that order.
        tap(tab);
        tapText(option);
    }

    /** Taps the row of a list or grid that shows this text. */
    private Activity tapRow(View in, String text) {
        // The text view itself is usually not the AdapterView's direct child, so the walk below
        // climbs to the row that getPositionForView can resolve.
        View row = textIn(in, text);
        // If the text is not inside any AdapterView, the climb runs out of parents and throws
        // instead of tapping.
        while (!(row.getParent() instanceof AdapterView))
            row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        // This goes through the list's item-click path, as a real tap does, and passes the
        // position again as the row id.
        list.performItemClick(row, position, position);
        return settle();
    }

    /** Taps what holds this text inside the view (a row that handles its own clicks). */
    private Activity tapIn(View in, String text) {
        // Unlike tapRow, this skips the AdapterView's item listener and hands the text view to
        // tapHolder, for rows whose own views carry the click.
        return tapHolder(textIn(in, text));
    }

    /**
     * Searches the front activity's support FragmentManager for the first fragment of the type. A
     * ViewPager page must already exist, for example after setCurrentItem and settle, or this
     * fails with an AssertionError naming the type.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) current()).getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    private String collectLabel() {
        return ((TextView) view(R.id.tv_collect)).getText().toString();
    }

    private Activity back() {
        // Finishes the front activity instead of pressing back, then relies on settle to return
        // the activity underneath.
        current().finish();
        return settle();
    }

    private void pullUp(View v) {
        // Starts three quarters of the way down the view. For a view 200 px tall that is y = 150,
        // and ten 30 px moves end it at y = -150, past its top edge.
        float x = v.getWidth() / 2f, y = v.getHeight() * 3 / 4f;
        // All events share the down time t, so the view reads them as one gesture lasting 120 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Lets any load-more request that the gesture started finish before the caller counts
        // rows.
        settle();
    }

    @Test
    public void orgListFiltersAndOpensEachOrgByItsType() {
        startApp();
        // No extras are put on the Intent, so the screen opens in its default mode with the filter
        // bar; compare the search test below.
        host.start(new Intent(RuntimeEnvironment.getApplication(), OrganizationListActivity.class), -1);
        settle();
        ListView list = view(R.id.listview_two);
        // The located city's organisations, nearest first; the Beijing ones are left out.
        assertEquals(Arrays.asList("智慧树", "小星星音乐", "浪花游泳"), orgNames(list));
        // Sorting only reorders the list, so only the head is checked.
        filter(R.id.li_auto, "评价最多");
        assertEquals("小星星音乐", orgNames(list).get(0));
        filter(R.id.li_allclass, "艺术");
        assertEquals(Arrays.asList("小星星音乐"), orgNames(list));
        // Choosing the all-categories option restores the three organisations that the category
        // filter removed.
        filter(R.id.li_allclass, "全部");
        assertEquals(3, orgNames(list).size());
        filter(R.id.li_near, "距离1公里");   // 智慧树 is 665 m away, the others farther
        assertEquals(Arrays.asList("智慧树"), orgNames(list));
        // 500 m is below the nearest organisation's 665 m, so the list is left empty.
        filter(R.id.li_near, "距离500米");
        assertEquals(0, list.getAdapter().getCount());
        // Widens the radius again so both organisations tapped below are back in the list.
        filter(R.id.li_near, "距离5公里");

        // An organisation without a seal opens the short page, an accredited one the full page.
        Activity a = tapText("智慧树");
        assertTrue(a instanceof OrgIndexSimplifyActivity);
        // The id is read as a long with a default of 0, so a missing extra fails the assertion.
        assertEquals(103L, a.getIntent().getLongExtra("key_id", 0));
        back();
        a = tapText("小星星音乐");
        assertTrue(a instanceof OrgIndexActivity);
        assertEquals(101L, a.getIntent().getLongExtra("key_id", 0));
    }

    @Test
    public void orgListOpenedForASearchShowsOnlyItsMatchesWithoutFilters() {
        startApp();
        // The search-result mode and the keyword go in as extras, which the next assertions show
        // hide the filter bar and narrow the list to matches.
        host.start(new Intent(RuntimeEnvironment.getApplication(), OrganizationListActivity.class)
                .putExtra(OrganizationListActivity.ENTER_TYPE_KEY, OrganizationListActivity.Enter_type_Search_Result)
                .putExtra(OrganizationListActivity.SEARCH_TYPE_KEYWORD, "游泳"), -1);
        settle();
        assertNotNull(text("游泳"));   // the title
        assertEquals(View.GONE, view(R.id.li_list).getVisibility());
        assertEquals(Arrays.asList("浪花游泳"), orgNames((ListView) view(R.id.listview_two)));
    }

    @Test
    public void orgPageShowsItsTabsAlbumBranchesAndTeachers() {
        startApp();
        // Position 0 is the SVIP organisation, which opens the full page.
        Activity org = openRecommendedOrg(0);
        assertTrue(org instanceof OrgIndexActivity);
        assertEquals("精选机构", ((TextView) view(R.id.tv_org_type)).getText().toString());
        assertEquals("线上课  0", ((TextView) view(R.id.line_up_num)).getText().toString());
        assertEquals("线下课  2", ((TextView) view(R.id.line_down_num)).getText().toString());
        assertEquals("2家分店", ((TextView) view(R.id.tv_org_branch)).getText().toString());

        // The album opens in sections; a photo opens the preview, which pages through them all.
        assertTrue(tap(R.id.ll_dynamic_hot_title) instanceof AlbumActivity);
        assertNotNull(text("3张"));
        GridView photos = view(R.id.gridview);
        // Clicking cell 0 opens the preview at the first of the three photos.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Activity preview = settle();
        assertTrue(preview instanceof PreviewActivity);
        assertEquals("1/3", ((TextView) view(R.id.act_picture_title)).getText().toString());
        ((ViewPager) view(R.id.view_pager)).setCurrentItem(1);
        settle();
        assertEquals("2/3", ((TextView) view(R.id.act_picture_title)).getText().toString());
        assertEquals("画室", ((TextView) view(R.id.tv_hint)).getText().toString());
        back();
        // The first back closes the preview and the second closes the album, returning to the
        // organisation page.
        back();

        // A branch shows on the map; a teacher opens their page.
        Activity map = tapText("静安校区");
        assertTrue(map instanceof MapActivity);
        assertNotNull(text("上海市静安区南京西路1266号5楼"));
        // The map camera is centred on the branch, compared within 1e-6 degrees.
        assertEquals(31.229, ((TextureMapView) view(R.id.map_org)).getMap().getCameraPosition().target.latitude, 1e-6);
        back();
        Activity teacher = tapText("李雅琴");
        assertTrue(teacher instanceof TeacherDetailsActivity);
        // Teacher ids travel as int extras, while organisation ids travel as longs.
        assertEquals(5001, teacher.getIntent().getIntExtra("key_id", 0));
        back();

        // The course and teacher tabs list the organisation's own.
        ViewPager pager = view(R.id.view_pager);
        // Pager index 2 is hosted by OrgIndexTab3Fragment and index 3 by OrgIndexTab4Fragment.
        pager.setCurrentItem(2);
        settle();
        // The course rows handle their own clicks, so tapIn is used here; the teacher list below
        // uses tapRow.
        assertTrue(tapIn(tab(OrgIndexTab3Fragment.class), "创意美术小画家") instanceof CourseDetailActivity);
        back();
        pager.setCurrentItem(3);
        settle();
        // The teacher tab's list reuses the lv_home_class id.
        ListView teachers = (ListView) tab(OrgIndexTab4Fragment.class).findViewById(R.id.lv_home_class);
        assertEquals(2, teachers.getAdapter().getCount());
        assertNotNull(textIn(teachers, "少儿钢琴启蒙班"));   // what the teacher teaches
        assertTrue(tapRow(teachers, "陈晓") instanceof TeacherDetailsActivity);
        back();

        Activity feedback = tap(R.id.iv_feed_back);
        assertTrue(feedback instanceof FeedBackActivity);
        // The feedback screen gets the same organisation id, 101, that the full page was opened
        // with.
        assertEquals(101L, feedback.getIntent().getLongExtra("org_id", 0));
    }

    @Test
    public void oneYuanTrialCourseOnTheOrgPageShowsItsPriceImage() {
        startApp();
        // Position 1 is the VIP organisation.
        openRecommendedOrg(1);
        View row = textIn(tab(OrgIndexTab1Fragment.class), "1元游泳体验课");
        // The title view has no price children, so the loop climbs until it reaches the course row
        // that holds img_price.
        while (row.findViewById(R.id.img_price) == null)
            row = (View) row.getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_price).getVisibility());
        // For this course the image takes the place of the text price.
        assertEquals(View.GONE, row.findViewById(R.id.tv_price).getVisibility());
    }

    @Test
    public void favouriteAsksForLoginThenTurnsOnAndOffAndShareGoesOut() {
        startApp();
        openRecommendedOrg(1);
        // A logged-out tap on favourite goes to login instead of changing anything.
        Activity a = tap(R.id.ll_collect);
        assertTrue(a instanceof LoginActivity);
        assertEquals("请先登录", toast());
        type(R.id.et_phone_num, DEMO_PHONE);
        type(R.id.et_ver_code, DEMO_PASSWORD);
        a = tap(R.id.tv_code_login);
        // After login the app returns to the organisation page rather than the home tab.
        assertTrue(a instanceof OrgIndexActivity);

        // Each tap asks the server for the other state (other runs may have left it either way).
        String before = collectLabel(), after = before.equals("收藏") ? "已收藏" : "收藏";
        tap(R.id.ll_collect);
        assertEquals(after.equals("已收藏") ? "收藏成功！" : "取消收藏成功！", toast());
        assertEquals(after, collectLabel());
        back();
        openRecommendedOrg(1);   // the server keeps it
        assertEquals(after, collectLabel());
        // The second tap restores the starting state, so the test leaves the server as it found
        // it.
        tap(R.id.ll_collect);
        assertEquals(before, collectLabel());

        tap(R.id.ll_share);
        // The share dialog is the newest one shown; its first target is picked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.li_item1));
        assertEquals("分享成功", toast());
    }

    @Test
    public void shortOrgPageCallsTheChosenBranchAndShowsItOnTheMap() {
        startApp();
        // Position 2, the ordinary organisation without a seal, opens the short page.
        assertTrue(openRecommendedOrg(2) instanceof OrgIndexSimplifyActivity);
        assertEquals("线上课  2", ((TextView) view(R.id.line_up_num)).getText().toString());
        assertEquals("线下课  0", ((TextView) view(R.id.line_down_num)).getText().toString());

        tap(R.id.tab1_li_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallPhoneDialog);
        ListView phones = (ListView) dialog.findViewById(R.id.listview);
        // Two rows are laid out, the cancel row among them.
        assertEquals(2, phones.getChildCount());
        tapRow(phones, "取消");
        assertFalse(dialog.isShowing());
        // Cancelling starts nothing, so host.unanswered is still empty for the index-0 read below.
        assertTrue(host.unanswered.isEmpty());
        tap(R.id.tab1_li_phone);
        // The first dialog was dismissed, so the newly shown one is fetched again.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), "呼叫 021-63000004");
        Intent dial = host.unanswered.get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        assertEquals("tel:021-63000004", dial.getDataString());

        Activity map = tapText("商户地址：上海市黄浦区西藏中路18号8楼");
        assertTrue(map instanceof MapActivity);
        assertNotNull(text("智慧树"));
        assertNotNull(text("上海市黄浦区西藏中路18号8楼"));
    }

    @Test
    public void orgCoursesAndTeachersStartedByTheirIntentsListAndPage() {
        startApp();
        OrganizationEntity org = new OrganizationEntity();
        // Only the id and name are set, and the screen shows that name as its title.
        org.setId(105);
        org.setOrg_name("飞跃少儿篮球俱乐部");
        host.start(new Intent(RuntimeEnvironment.getApplication(), InstitutionalActivity.class)
                .putExtra(InstitutionalActivity.KEY_INTENT, org), -1);
        settle();
        ListView courses = view(R.id.xlv_institutional);
        assertNotNull(text("飞跃少儿篮球俱乐部"));
        assertEquals(20, courses.getAdapter().getCount());
        // Scrolling to the last of the 20 rows puts the list at its end, so the pull-up triggers
        // loading the next page.
        courses.setSelection(19);
        settle();
        pullUp(view(R.id.rl_listview_refresh));
        // 22 is the first page of 20 plus a second page of 2.
        assertEquals(22, courses.getAdapter().getCount());
        // That page was short, so pulling up again asks for nothing more.
        pullUp(view(R.id.rl_listview_refresh));
        assertEquals(22, courses.getAdapter().getCount());
        back();

        host.start(new Intent(RuntimeEnvironment.getApplication(), InstitutionalTeacherActivity.class)
                .putExtra(InstitutionalTeacherActivity.KEY_ORG_ID, 103L), -1);
        settle();
        assertNotNull(text("师资力量"));
        assertNotNull(text("Emily 张"));
        assertNotNull(text("周明"));
    }
}
