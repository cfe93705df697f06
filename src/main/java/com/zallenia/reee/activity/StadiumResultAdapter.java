/*
 * Binds the shared stadium row adapter to the search screen's result list.
 */
package com.zallenia.reee.activity;

import com.zallenia.reee.fragment.StadiumRowAdapter;

/**
 * Rows of the stadiums found by SearchStadiumActivity: its stadiumList.
 */
public class StadiumResultAdapter extends StadiumRowAdapter {

    public StadiumResultAdapter(SearchStadiumActivity activity) {
        // The adapter is handed the activity's stadiumList reference, so the activity must create
        // that list before building this adapter.
        super(activity, activity.stadiumList);
    }
}
