/*
 * Feeds a fragment-state view pager from two parallel lists: addFragment appends a fragment and
 * its tab title at the same index, so getCount, getItem and getPageTitle all read by position.
 */
package mx.com.mitedor.shoppingapp.common.widgets.viewpager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import util.base2.BaseFragment2;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final List<BaseFragment2> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BaseFragment2 fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Reporting every page as gone makes the pager drop and rebuild all pages when the data set is
     * notified as changed, so newly added fragments show up.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
