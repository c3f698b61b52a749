/*
 * Runs the app's five-tab main screen: a ViewPager of fragments driven by a TabsAdapter, with a
 * MyTabView tab bar kept in step with it. Tab taps go through tabChangeListener, which can block
 * the class tab for logged-out users. Swipes report back through changedListener so the bar
 * follows the pager. EventBus events for payment, logout, login and home-category selection switch
 * pages from elsewhere in the app. On the first resume, the category list is requested once.
 */
package com.belroria.unixue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belroria.unixue.R;
import com.belroria.unixue.adapters.TabsAdapter;
import com.belroria.unixue.deeper.Deeper;
import com.belroria.unixue.entity.CategroyEntity;
import com.belroria.unixue.entity.TabEntity;
import com.belroria.unixue.event.HomeCategroyEvent;
import com.belroria.unixue.event.LoginBackEvent;
import com.belroria.unixue.event.LogoutEvent;
import com.belroria.unixue.event.PaySuccessEvent;
import com.belroria.unixue.fragments.DisCoverFragment;
import com.belroria.unixue.fragments.HomeFragment;
import com.belroria.unixue.fragments.MineFragment;
import com.belroria.unixue.fragments.MyClassFragment;
import com.belroria.unixue.fragments.NearByFragment;
import com.belroria.unixue.net.CategroyProtocol;
import com.belroria.unixue.util.LogUtil;
import com.belroria.unixue.util.ToastUtil;
import com.belroria.unixue.widget.MyTabView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Bind(R.id.pager)
    ViewPager viewpager;
    @Bind(R.id.mytabview)
    MyTabView mytabview;

    /**
     * Stays set until the first onResume, so the category request runs once per activity instance
     * and not on every return to the screen.
     */
    private boolean isInit = true;


    EventBus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("---startactivity---", "MainActivity onCreate");
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(true);
        UmengUpdateAgent.update(this);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        setContentView(R.layout.activity_main);
        initView();
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("---startactivity---", "MainActivity onDestroy");
        // Unregistering before super.onDestroy stops the default bus from delivering events to
        // this activity once it is destroyed.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Binding has to come first, because every line below dereferences viewpager or mytabview.
        ButterKnife.bind(this);
        // Pages are added in this order: 0 home, 1 my class, 2 nearby, 3 discover, 4 mine. The
        // fixed positions used by the navigation methods below depend on this order.
        tabsAdapter = new TabsAdapter(this, viewpager);
        tabsAdapter.addTab(HomeFragment.class, null);
        tabsAdapter.addTab(MyClassFragment.class, null);
        tabsAdapter.addTab(NearByFragment.class, null);
        tabsAdapter.addTab(DisCoverFragment.class, null);
        tabsAdapter.addTab(MineFragment.class, null);
        tabsAdapter.setOnPageScrollStateChangedListener(changedListener);

        // Tab entries must follow the same order as the adapter's pages, because one index is
        // passed to both the pager and the tab bar.
        tablist = new ArrayList<TabEntity>();
        TabEntity tabEntity1 = new TabEntity(R.drawable.index_press, R.drawable.index_click, R.color.home_tab_select, R.color.home_tab_default_color, R.string.common_home);
        tablist.add(tabEntity1);
        TabEntity tabEntity4 = new TabEntity(R.drawable.myclass_press, R.drawable.myclass_click, R.color.home_tab_select, R.color.home_tab_default_color, R.string.common_myclass, true);
        tablist.add(tabEntity4);
        TabEntity tabEntity2 = new TabEntity(R.drawable.org_press, R.drawable.org_click, R.color.home_tab_select, R.color.home_tab_default_color, R.string.common_nearby);
        tablist.add(tabEntity2);
        TabEntity tabEntity3 = new TabEntity(R.drawable.class_press, R.drawable.class_click, R.color.home_tab_select, R.color.home_tab_default_color, R.string.common_social);
        tablist.add(tabEntity3);
        TabEntity tabEntity5 = new TabEntity(R.drawable.mine_press, R.drawable.mine_click, R.color.home_tab_select, R.color.home_tab_default_color, R.string.common_person);
        tablist.add(tabEntity5);
        mytabview.fillData(tablist, tabChangeListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume fetches categories; the flag is cleared right after.
        if (isInit) {
            toGetCategoryList();
            isInit = false;
        }
    }

    private void toGetCategoryList() {
        CategroyProtocol protocol = new CategroyProtocol();
        // No callback is passed, so the result is not handled in this class.
        protocol.execute(context, null);
    }

    /**
     * A successful payment switches to the last tab, the mine page.
     */
    public void onEventMainThread(PaySuccessEvent event) {
        toMine();
    }

    public void onEventMainThread(LogoutEvent event) {
        toHome();
    }

    public void onEventMainThread(LoginBackEvent event) {
        toHome();
    }

    public void toMyClass() {
        int postion = 1;
        // The class page needs a login. Logged-out users get a toast and the login screen instead,
        // and the current page stays as it is.
        if (!Deeper.isIsLogin()) {
            ToastUtil.showStringToast(context.getString(R.string.act_tip_login)); //提醒登录
            startActivityWithAnimation(new Intent(context, LoginActivity.class));
        } else {
            changePage(postion);
        }
    }

    public void toNearbyCouseWithShowOrg() {
        int postion = 2;
        // The nearby fragment is told what to show before the page switch. The instanceof check
        // skips that step if position 2 holds another fragment type.
        Fragment fragment = tabsAdapter.getItem(postion);
        if (fragment instanceof NearByFragment) {
            ((NearByFragment) fragment).toNearbyCouseWithShowOrg();
        }
        changePage(postion);
    }

    public void toNearbyCouseWithShowClass(CategroyEntity categroyEntity) {
        int postion = 2;
        Fragment fragment = tabsAdapter.getItem(postion);
        if (fragment instanceof NearByFragment) {
            ((NearByFragment) fragment).toNearbyCouseWithShowClass(categroyEntity);
        }
        changePage(postion);
    }

    public void toLogin() {
        Intent logintIntent = new Intent(this, LoginActivity.class);
        startActivityWithAnimation(logintIntent);
    }

    void toMine() {
        // With five entries in tablist this is 4, the mine page.
        int postion = tablist.size() - 1;
        changePage(postion);
    }

    public void toHome() {
        int postion = 0;
        changePage(postion);
    }

    /**
     * Moves the pager and highlights the matching tab, so programmatic switches keep both views on
     * the same index.
     */
    public void changePage(int postion) {
        viewpager.setCurrentItem(postion);
        mytabview.changeTab(postion);
    }

    public void onEventMainThread(HomeCategroyEvent event) {
        CategroyEntity categroyEntity = event.getBean();
        toNearbyCouseWithShowClass(categroyEntity);
    }

    MyTabView.TabChangeListener tabChangeListener = new MyTabView.TabChangeListener() {
        @Override
        public Boolean enableChange(int postion) {
            Boolean b = true;
            // Returning false stops the switch to tab 1 for logged-out users and opens the login
            // screen; every other tab is allowed.
            if (postion == 1 && !Deeper.isIsLogin()) {
                toLogin();
                b = false;
            }
            return b;
        }

        @Override
        public void onClick(int postion) {
            // Skips setCurrentItem when the tapped tab's page is already showing.
            if (postion != viewpager.getCurrentItem()) {
                viewpager.setCurrentItem(postion);
            }
        }
    };

    List<TabEntity> tablist;
    TabsAdapter tabsAdapter;
    /**
     * Keeps the tab bar's highlight in step when the user swipes between pages.
     */
    TabsAdapter.OnPageScrollStateChangedListener changedListener = new TabsAdapter.OnPageScrollStateChangedListener() {
        @Override
        public void onPageSelected(int position) {
            mytabview.changeTab(position);
        }
    };
    private long back_time;
}
