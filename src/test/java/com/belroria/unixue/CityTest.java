package com.belroria.unixue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belroria.unixue.activity.BrowserActivity;
import com.belroria.unixue.activity.CityActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.dao.LocationDao;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CityInfoEntity;
import com.belroria.unixue.entity.LocationEntity;
import com.belroria.unixue.net.UrlConstant;
import com.belroria.unixue.server.LocationServer;
import com.zbar.scan.ScanCaptureActivity;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the city (its order and side bar) and the Discover tab. */
public class CityTest extends AppTestBase {

    private String cityText() {
        return ((TextView) view(R.id.tv_location_city)).getText().toString();
    }

    private static String cities(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            sb.append(((CityInfoEntity) list.getAdapter().getItem(i)).getCity()).append(' ');
        return sb.toString().trim();
    }

    /** A finger held on the side bar at this letter, then lifted. */
    private void touchLetter(View sideBar, String letter) {
        float y = sideBar.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27;
        long t = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
    }

    @Test
    public void chosenCityIsSavedAndReachesTheTabs() {
        startApp();
        Activity a = tap(R.id.li_location);
        assertTrue(a instanceof CityActivity);
        assertEquals("上海市", ((TextView) view(R.id.tv_city)).getText().toString());   // the located city on top
        // 北京市 is not the located city: its centre is asked of the district search, which can
        // reach no server here, so the city is kept without coordinates.
        tapItem((ListView) view(R.id.country_lvcountry), "北京市");
        assertTrue(current() instanceof MainActivity);
        assertEquals("北京市", cityText());
        LocationEntity saved = new LocationDao().findFirst(LocationEntity.class);
        assertEquals("北京市", saved.getCity());
        assertEquals(0.0, saved.getGeoLat(), 0);
        assertTrue(Deeper.isUserSelectCityValid());
        // Leaving the picker by its back button keeps the chosen city.
        tap(R.id.li_location);
        tap(R.id.common_left_lay);
        assertEquals("北京市", cityText());
        assertEquals("北京市", new LocationDao().findFirst(LocationEntity.class).getCity());

        // The located city is taken with its coordinates and no search.
        tap(R.id.li_location);
        tap(R.id.li_gps);
        assertEquals("上海市", cityText());
        saved = new LocationDao().findFirst(LocationEntity.class);
        assertEquals("上海市", saved.getCity());
        assertEquals(121.4737, saved.getGeoLng(), 1e-6);
        assertFalse(Deeper.isUserSelectCityValid());
    }

    /** No location found yet: the Home tab opens the city picker by itself, and a pick sets the city. */
    @Test
    public void withoutALocationThePickerComesFirst() throws Exception {
        String located = System.getProperty(LocationServer.PROPERTY_LOCATION);
        Field fix = LocationServer.class.getDeclaredField("locationEntity");
        fix.setAccessible(true);
        Object before = fix.get(null);
        System.clearProperty(LocationServer.PROPERTY_LOCATION);
        fix.set(null, new LocationEntity());                // as a new process holds it before any fix
        try {
            assertTrue(startApp() instanceof CityActivity);
            assertEquals("定位失败", ((TextView) view(R.id.tv_city)).getText().toString());
            assertFalse(view(R.id.li_gps).isEnabled());
            tapItem((ListView) view(R.id.country_lvcountry), "北京市");
            assertTrue(current() instanceof MainActivity);
            assertEquals("北京市", cityText());
            ListView feed = view(R.id.lv_home_class);          // the feed of the picked city
            assertTrue(feed.getAdapter().getCount() > feed.getHeaderViewsCount());
        } finally {
            System.setProperty(LocationServer.PROPERTY_LOCATION, located);
            fix.set(null, before);
        }
    }

    @Test
    public void citiesAreInPinyinOrderAndTheSideBarAndFilterFindThem() {
        startApp();
        tap(R.id.li_location);
        ListView list = view(R.id.country_lvcountry);
        assertEquals("北京市 重庆市 广州市 杭州市 南京市 宁波市 上海市 深圳市 苏州市 天津市", cities(list));
        assertNotNull(text("B"));                           // the group letter over 北京市

        View sideBar = view(R.id.sidrbar);
        touchLetter(sideBar, "S");
        assertEquals(6, list.getFirstVisiblePosition());    // 上海市, the first under S
        assertEquals("S", ((TextView) view(R.id.dialog)).getText().toString());
        touchLetter(sideBar, "A");                          // no city under A: the list stays
        assertEquals(6, list.getFirstVisiblePosition());

        type(R.id.et_search, "su");                         // by the start of the pinyin
        assertEquals("苏州市", cities(list));
        assertEquals(View.GONE, view(R.id.li_hintli).getVisibility());
        type(R.id.et_search, "州");                         // by a character of the name
        assertEquals("广州市 杭州市 苏州市", cities(list));
        type(R.id.et_search, "");
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, view(R.id.li_hintli).getVisibility());
    }

    @Test
    public void discoverOpensTheNewsPageAndTheScanner() {
        startApp();
        tap(R.id.tab4);
        assertEquals(3, ((ViewPager) view(R.id.pager)).getCurrentItem());
        Activity a = tap(R.id.ll_news_tendency);
        assertTrue(a instanceof BrowserActivity);
        assertTrue(UrlConstant.NEWS_URL.startsWith(apphost.AppHost.server.baseUrl()));
        assertEquals(UrlConstant.NEWS_URL, shadowOf((WebView) view(R.id.wv_browser)).getLastLoadedUrl());
        assertTrue(tap(R.id.common_title_left_lay) instanceof MainActivity);

        tap(R.id.ll_coursepool);
        assertEquals("该功能暂未开放，敬请期待", toast());
        a = tap(R.id.ll_left_lay);
        assertTrue(a instanceof ScanCaptureActivity);
        assertNotNull(text("扫码不可用（scanner not available）"));
    }
}
