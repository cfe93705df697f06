/*
 * Reads the host's tabFragments on every call, so the page count tracks that list.
 * FragmentPagerAdapter asks getItem only for positions whose fragment it has not attached yet, so
 * replacing a fragment already shown in the list has no effect here.
 */
package com.zallenia.reee.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the competition tabs (matches, series); the host keeps the fragment list, so pages added there show up here.
 */
public class CompetitionPagerAdapter extends FragmentPagerAdapter {
    public final CompetitionFragment host;

    public CompetitionPagerAdapter(CompetitionFragment host, FragmentManager fm) {
        super(fm);
        this.host = host;
    }

    @Override
    public Fragment getItem(int position) {
        return host.tabFragments.get(position);
    }

    @Override
    public int getCount() {
        return host.tabFragments.size();
    }
}
