// Stand-in (working replacement) for the ModelPagerAdapter helper that came with the app's copy of
// PagerSlidingTabStrip (not obtainable here): only the members this app calls.
package com.astuetz;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pager adapter fed by a {@link PagerModelManager}; the page titles feed the tab strip.
 */
public class ModelPagerAdapter extends FragmentPagerAdapter {

    private final PagerModelManager manager;

    public ModelPagerAdapter(FragmentManager fm, PagerModelManager manager) {
        super(fm);
        this.manager = manager;
    }

    @Override
    public Fragment getItem(int position) {
        return manager.getItem(position);
    }

    @Override
    public int getCount() {
        return manager.getFragmentCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return manager.getTitle(position);
    }
}
