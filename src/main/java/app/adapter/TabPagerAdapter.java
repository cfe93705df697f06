/*
 * Backs a pager with a caller-supplied list of FileInfoFragment pages, using the list's size as
 * the page count and its entries as pages.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.FileInfoFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<FileInfoFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<FileInfoFragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied.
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
