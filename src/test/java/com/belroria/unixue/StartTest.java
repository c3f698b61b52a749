/*
 * Robolectric tests for the launch path and the main screen's tab bar. First runs use host.launch
 * and walk the guide, splash and interest pages; later runs use startApp and land on MainActivity.
 */
package com.belroria.unixue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belroria.unixue.activity.AvocationActivity;
import com.belroria.unixue.activity.GuideActivity;
import com.belroria.unixue.activity.LoginActivity;
import com.belroria.unixue.activity.MainActivity;
import com.belroria.unixue.activity.SplashActivity;
import com.belroria.unixue.dao.AvocationDao;
import com.belroria.unixue.deeper.Deeper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start and the main screen's tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsGuideThenInterestsFromServerThenMain() {
        host.launch();
        assertTrue(current() instanceof GuideActivity);
        // The database executor is already set up while the guide is showing.
        assertTrue(Deeper.dbExecutor != null);
        // Without any tap, settle moves on from the guide to the splash pages.
        Activity a = settle();
        assertTrue(a instanceof SplashActivity);
        // Tapping the first splash page opens the interest picker.
        a = tap(((ViewPager) view(R.id.vp)).getChildAt(0));
        assertTrue(a instanceof AvocationActivity);
        // The first-level categories come from the server; the two last cells select and clear all.
        tap(((View) text("艺术").getParent()).findViewById(R.id.li_bg1));
        a = tap(R.id.bu_save);
        assertTrue(a instanceof MainActivity);
        // Exactly one interest is stored for the one cell tapped.
        assertEquals(1, new AvocationDao().findAll().size());
    }

    @Test
    public void emptyInterestPickIsRefused() {
        host.launch();
        settle();
        tap(((ViewPager) view(R.id.vp)).getChildAt(0));
        // Saving with nothing chosen keeps the picker open.
        Activity a = tap(R.id.bu_save);
        assertTrue(a instanceof AvocationActivity);
        assertEquals("您还没有选择感兴趣的科目", toast());
    }

    @Test
    public void laterRunGoesStraightToMain() {
        assertTrue(startApp() instanceof MainActivity);
    }

    @Test
    public void tabsSwitchByTapAndSwipe() {
        MainActivity main = (MainActivity) startApp();
        ViewPager pager = view(R.id.pager);
        tap(R.id.tab3);
        // Tabs are numbered from 1 and pager pages from 0, so tab3 shows page 2.
        assertEquals(2, pager.getCurrentItem());
        tap(R.id.tab5);
        assertEquals(4, pager.getCurrentItem());
        // A swipe is imitated through setCurrentItem; the tab bar must follow it.
        pager.setCurrentItem(3);
        settle();
        TextView discover = (TextView) view(R.id.tab4).findViewById(R.id.tab_indcator_tv);
        TextView home = (TextView) view(R.id.tab1).findViewById(R.id.tab_indcator_tv);
        // The selected tab's label colour differs from an unselected one.
        assertFalse(discover.getCurrentTextColor() == home.getCurrentTextColor());
    }

    @Test
    public void myClassTabAsksForLoginFirst() {
        startApp();
        // The class tab needs a login, so tapping it while logged out opens the login screen.
        Activity a = tap(R.id.tab2);
        assertTrue(a instanceof LoginActivity);
    }
}
