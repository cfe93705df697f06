/*
 * Reads the host's tabFragments on every call, so the page count follows that list.
 * FragmentPagerAdapter calls getItem only for positions it has not already attached, so a fragment
 * swapped into the list at a shown position is not picked up.
 */
package com.zallenia.reee.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the ball park tabs (hot, distance); the host keeps the fragment list, so pages added there show up here.
 */
public class BallParkPagerAdapter extends FragmentPagerAdapter {
    public final BallParkFragment host;

    public BallParkPagerAdapter(BallParkFragment host, FragmentManager fm) {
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
