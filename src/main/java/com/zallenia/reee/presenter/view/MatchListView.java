/*
 * One-method callback that hands the view a MatchListResponse holding a code, a message and the
 * matches.
 */
package com.zallenia.reee.presenter.view;

import com.zallenia.reee.response.MatchListResponse;

/**
 * Receives a page of match days.
 */
public interface MatchListView {
    void onMatchListLoaded(MatchListResponse response);
}
