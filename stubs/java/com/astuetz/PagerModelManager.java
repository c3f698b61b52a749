// Stand-in (working replacement) for the PagerModelManager helper that came with the app's copy of
// PagerSlidingTabStrip (not obtainable here): only the members this app calls.
package com.astuetz;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages of a tabbed pager: one fragment and one tab title per page, in order.
 */
public class PagerModelManager {

    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();

    /**
     * Appends the pages. A missing title is shown as an empty tab text.
     */
    public PagerModelManager addCommonFragment(List<? extends Fragment> fragmentList, List<String> titleList) {
        for (int i = 0; i < fragmentList.size(); i++) {
            fragments.add(fragmentList.get(i));
            titles.add(titleList != null && i < titleList.size() ? titleList.get(i) : "");
        }
        return this;
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public CharSequence getTitle(int position) {
        return titles.get(position);
    }

    public int getFragmentCount() {
        return fragments.size();
    }
}
