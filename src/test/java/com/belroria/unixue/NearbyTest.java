/*
 * Drives the Nearby tab through its UI and checks what it shows: the markers and info card on the
 * map, the organisation and course lists with their distances, the drop-down filters, and the
 * category picker of the course tab. Each test begins with openNearby, which starts the app twice
 * so that the second start is a returning user's, and then opens the third tab. The list helpers
 * read adapter items and row views instead of matching rendered text. Each helper that acts
 * (tapMarkerAt, back) then calls settle, so the next assertion sees the UI after pending work has
 * run.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.belroria.unixue.activity.CourseDetailActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.OrgIndexActivity;
import com.belroria.unixue.activity.OrgIndexSimplifyActivity;
import com.belroria.unixue.activity.SecodeCategroyActivity;
import com.belroria.unixue.entity.CourseEntity;
import com.belroria.unixue.entity.OrganizationEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Nearby tab: organisations on the map and in a list, courses, their filters and distances. */
public class NearbyTest extends AppTestBase {

    /** A returning user: the first run saved the located city and the categories; the app is opened again. */
    private Activity openNearby() {
        startApp();
        // The first run's activity is finished and its pending work settled before the second
        // start, so the second launch begins from what the first run saved.
        current().finish();
        settle();
        startApp();
        return tap(R.id.tab3);
    }

    private TextView card(int id) {
        // findViewById on nearbymarkinfoview searches only that view's subtree, so card fields are
        // read from the card and not from another view with the same id.
        return (TextView) view(R.id.nearbymarkinfoview).findViewById(id);
    }

    /** Moves the map to a point (as a drag would) and taps the marker drawn there. */
    private void tapMarkerAt(double lat, double lng) {
        TextureMapView map = view(R.id.map);
        // changeLatLng puts the given point at the centre of the map, and settle lets the map
        // redraw its markers there before the touch.
        map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        settle();
        // The touch is 5 pixels above the centre where the point now is; for a map 400 wide and
        // 600 high it lands at (200, 295).
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 5;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart and with the same down time, make a tap
        // rather than a drag or a long press.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Picks an option of the drop-down that a filter tab opened. */
    private void filter(int tab, String option) {
        tap(tab);
        // The drop-down is a PopupWindow, outside the activity's view tree, so its options are
        // searched in the latest popup the shadowed application recorded; this holds only right
        // after the tab opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapHolder(textIn(popup.getContentView(), option));
    }

    private List<String> rows(int listId) {
        ListView list = view(listId);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Organisation rows are named by shop name and course rows by title, so both lists can
            // be compared as plain name lists; any other item type would fail the CourseEntity
            // cast.
            names.add(o instanceof OrganizationEntity ? ((OrganizationEntity) o).getShop_name() : ((CourseEntity) o).getTitle());
        }
        return names;
    }

    private List<CourseEntity> courses() {
        ListView list = view(R.id.course_list_view);
        List<CourseEntity> courses = new ArrayList<CourseEntity>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            courses.add((CourseEntity) list.getAdapter().getItem(i));
        return courses;
    }

    private String distanceOf(String org) {
        View row = textIn(view(R.id.org_list_view), org);
        // textIn gives the view that shows the name; climbing its parents stops at the first
        // ancestor that holds tv_location_dis, which is that organisation's row.
        while (row.findViewById(R.id.tv_location_dis) == null)
            row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_location_dis)).getText().toString();
    }

    private Activity back() {
        current().finish();
        // The activity settle returns is the one now in front, after the finished one was removed.
        return settle();
    }

    @Test
    public void nearbyShowsOrgsOnTheMapAndInAListWithDistances() {
        openNearby();
        // The nearest organisation's marker is the big one, with its card.
        assertEquals("智慧树", card(R.id.tv_org_name).getText().toString());
        assertEquals("上海市黄浦区西藏中路18号8楼", card(R.id.tv_address).getText().toString());
        // The call row is hidden on this organisation's card and shown on the next one's, so its
        // visibility follows the organisation on the card.
        assertEquals(View.GONE, view(R.id.nearbymarkinfoview).findViewById(R.id.li_call).getVisibility());
        assertTrue(tap(R.id.li_org_desc) instanceof OrgIndexSimplifyActivity);
        back();
        tap(R.id.li_qn);   // directions: no map app here, so its download page is offered
        assertEquals("未检测到高德地图，请安装后使用", toast());
        // The first intent the host left unanswered is the one that opens the map app's download
        // page.
        assertEquals("http://wap.amap.com/?from=m&type=m", host.unanswered.get(0).getDataString());

        tapMarkerAt(31.2215, 121.514);
        assertEquals("浪花游泳", card(R.id.tv_org_name).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.nearbymarkinfoview).findViewById(R.id.li_call).getVisibility());

        // As a list, with each one's distance from the location.
        tap(R.id.li_left);
        assertEquals(Arrays.asList("智慧树", "小星星音乐", "浪花游泳"), rows(R.id.org_list_view));
        // Distances under one kilometre are shown in whole metres and longer ones in kilometres
        // with one decimal: 665m, 2.4km, 4.0km.
        assertEquals("665m", distanceOf("智慧树"));
        assertEquals("2.4km", distanceOf("小星星音乐"));   // its nearest branch, which the order used
        ((ListView) view(R.id.org_list_view)).setSelection(2);
        settle();
        assertEquals("4.0km", distanceOf("浪花游泳"));
        Activity a = tapText("浪花游泳");
        assertTrue(a instanceof OrgIndexActivity);
        // The organisation page gets the tapped organisation's id, 102, in its key_id extra.
        assertEquals(102L, a.getIntent().getLongExtra("key_id", 0));
        back();

        tapText("课程");
        List<String> courses = rows(R.id.course_list_view);
        assertTrue(courses.contains("少儿钢琴启蒙班"));
        assertTrue(courses.contains("直播：趣味数学思维"));   // online courses are near everywhere
        assertFalse(courses.contains("亲子早教体验月卡"));     // Beijing
        assertTrue(tapText("少儿钢琴启蒙班") instanceof CourseDetailActivity);
    }

    @Test
    public void mapLoadsTheOrgsAroundWhereItIsMovedBeyondTheRadius() {
        openNearby();
        // The map object is kept so that its camera can still be read after another page has
        // opened.
        AMap map = ((TextureMapView) view(R.id.map)).getMap();
        // 蓝天早教 is in Beijing: it is not among the first markers, but moving there loads it.
        tapMarkerAt(39.961, 116.456);
        assertEquals("蓝天早教", card(R.id.tv_org_name).getText().toString());
        Activity a = tap(R.id.li_org_desc);
        assertTrue(a instanceof OrgIndexActivity);
        assertEquals(104L, a.getIntent().getLongExtra("key_id", 0));
        // The camera stays on the point it was moved to, within 1e-6 degrees.
        assertEquals(39.961, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void filtersNarrowOrgsByCategoryAndDistanceAndCoursesByDistanceAndAge() {
        openNearby();
        tap(R.id.li_left);
        filter(R.id.li_allclass, "艺术");
        assertEquals(Arrays.asList("小星星音乐"), rows(R.id.org_list_view));
        // The category is set back to all before the distance filter, so only the distance narrows
        // the next list.
        filter(R.id.li_allclass, "全部分类");
        filter(R.id.li_near, "1公里");
        assertEquals(Arrays.asList("智慧树"), rows(R.id.org_list_view));
        // The distance tab's label changes to the option picked.
        assertEquals("1公里", ((TextView) view(R.id.tv_near_name)).getText().toString());

        tapText("课程");
        filter(R.id.li_near, "1公里");   // only courses taken online are left within 1 km
        List<String> near = rows(R.id.course_list_view);
        assertTrue(near.contains("直播：趣味数学思维"));
        // The title is the assertion message, so a failure names the course whose data type is
        // neither of the two.
        for (CourseEntity c : courses())
            assertTrue(c.getTitle(), Arrays.asList("ZHIBO", "DIANBO").contains(c.getData_type()));
        filter(R.id.li_auto, "0-3岁");
        assertTrue(rows(R.id.course_list_view).contains("免费公开课：亲子绘本阅读"));   // 3-7岁
        assertFalse(rows(R.id.course_list_view).contains("直播：趣味数学思维"));     // 6-10岁
        for (CourseEntity c : courses())
            assertTrue(c.getTitle(), c.getAge_low() <= 3 && near.contains(c.getTitle()));
        filter(R.id.li_auto, "18岁以上");
        assertEquals(0, rows(R.id.course_list_view).size());
        // With no course left, the empty view is shown with its text.
        assertEquals("暂无相关课程", ((TextView) view(R.id.empty_view)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.empty_view).getVisibility());
    }

    @Test
    public void categoryPickedFromTheCourseTabComesBackAsItsFilter() {
        openNearby();
        tapText("课程");
        // On the course tab the category tab opens its own activity instead of a drop-down.
        Activity a = tap(R.id.li_allclass);
        assertTrue(a instanceof SecodeCategroyActivity);
        tapText("体育");
        AdapterView<?> grid = view(R.id.gridview);
        // The first cell of the grid is clicked at position 0 with id 0.
        grid.performItemClick(grid.getChildAt(0), 0, 0);   // 游泳
        assertTrue(settle() instanceof MainActivity);
        assertEquals("游泳", ((TextView) view(R.id.tv_allclass_content)).getText().toString());
        // Only the two swimming courses remain, in this order.
        assertEquals(Arrays.asList("1元游泳体验课", "少儿游泳暑期班"), rows(R.id.course_list_view));
    }
}
