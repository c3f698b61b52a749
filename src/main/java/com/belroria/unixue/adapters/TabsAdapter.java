/*
 * Drives a ViewPager from a list of fragment classes added through addTab. Each page's fragment is
 * created once, cached in its TabInfo and kept alive off-screen, so the host can fetch any page
 * and call it directly. Page selection is forwarded to one optional listener. Other scroll
 * callbacks are ignored.
 */
package com.belroria.unixue.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面各标签页的适配器：addTab 按顺序加入各页的 Fragment 类。
 * 每页的 Fragment 只建一次并一直保留（宿主会直接调用某页 Fragment 的方法），翻页时通知 OnPageScrollStateChangedListener
 */
public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Holds one page: the fragment class, its arguments and the live instance once it exists.
     */
    static final class TabInfo {
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(Class<?> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }

    private final FragmentActivity mContext;
    private final ViewPager mViewPager;
    private final List<TabInfo> mTabs = new ArrayList<TabInfo>();
    private OnPageScrollStateChangedListener listener;

    public TabsAdapter(FragmentActivity activity, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        mContext = activity;
        mViewPager = pager;
        // The constructor attaches itself to the pager as both adapter and page listener, so the
        // pager must exist before the adapter is built. Callers do not set the adapter again.
        mViewPager.setAdapter(this);
        mViewPager.addOnPageChangeListener(this);
    }

    public void addTab(Class<?> clss, Bundle args) {
        mTabs.add(new TabInfo(clss, args));
        notifyDataSetChanged();
        // 所有页都保留，宿主随时可以拿到任一页的 Fragment
        mViewPager.setOffscreenPageLimit(Math.max(1, mTabs.size() - 1));
    }

    public void setOnPageScrollStateChangedListener(OnPageScrollStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    /**
     * 返回该页的 Fragment，第一次调用时创建
     */
    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        if (info.fragment == null) {
            // Instantiate passes args as the fragment's arguments. Later calls for the same
            // position return this same cached instance.
            info.fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
        }
        return info.fragment;
    }

    /**
     * 界面重建时 FragmentManager 恢复的 Fragment 不经过 getItem，这里记下实际显示的那个
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When a fragment with this page's tag is already in the FragmentManager, super returns
        // that one instead of calling getItem. Storing it keeps the cache pointing at the fragment
        // actually on screen.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mTabs.get(position).fragment = fragment;
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is optional. Without one, page changes are not reported.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 翻页回调
     */
    public interface OnPageScrollStateChangedListener {
        void onPageSelected(int position);
    }
}
