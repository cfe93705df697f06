package app.adapter;

import androidx.fragment.app.Fragment;

import b.l.a.FragmentManager;
import b.l.a.y;

import java.util.List;

/**
 * Pages backed by the given list, with no copy made; changes to the list change the pages.
 */
public class FragmentListPagerAdapter extends y {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
