/*
 * Captures the fragment's stadiumList reference when built, so a list assigned to that field later
 * goes unseen.
 */
package com.zallenia.reee.fragment;

/**
 * Rows of SortByDistanceFragment, the stadiums sorted by distance: its stadiumList.
 */
public class DistanceAdapter extends StadiumRowAdapter {

    public DistanceAdapter(SortByDistanceFragment fragment) {
        super(fragment.getActivity(), fragment.stadiumList);
    }
}
