/*
 * Keeps the stadiumList reference the fragment held at construction, so a new list assigned to
 * that field afterwards is not shown.
 */
package com.zallenia.reee.fragment;

/**
 * Rows of SortByHotFragment, the stadiums sorted by popularity: its stadiumList.
 */
public class HotAdapter extends StadiumRowAdapter {

    public HotAdapter(SortByHotFragment fragment) {
        super(fragment.getActivity(), fragment.stadiumList);
    }
}
