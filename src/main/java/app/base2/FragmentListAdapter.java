/*
 * Supplies ViewPager pages from a list of ready-made fragments; the page count and each page come
 * straight from that list, in the order they were added.
 */
package app.base2;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends only; it sends no change notification itself.
     */
    public void addFragments(List<Fragment> f) {
        this.fragments.addAll(f);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
