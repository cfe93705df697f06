/*
 * Holds the stadiumList reference taken at construction, so a list the fragment assigns to that
 * field later is not seen.
 */
package com.zallenia.reee.fragment;

/**
 * Rows of MyStadiumFragment, the user's own stadiums: its stadiumList.
 */
public class StadiumAdapter extends StadiumRowAdapter {

    public StadiumAdapter(MyStadiumFragment fragment) {
        super(fragment.getActivity(), fragment.stadiumList);
    }
}
