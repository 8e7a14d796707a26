/*
 * Serves pages to a ViewPager from a fragment list and a title list that callers fill through the
 * public fields.
 */
package app.media.status;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Holds two lists; the page count comes from fragmentList only, and titleList is never checked against
 * it.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragmentList;
    public final ArrayList<String> titleList;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the shown page's fragment is resumed; the other pages stay at
        // most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the title by the same position as getItem, so titleList needs an entry for each
        // fragment.
        return titleList.get(position);
    }

}
