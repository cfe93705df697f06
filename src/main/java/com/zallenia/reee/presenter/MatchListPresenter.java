/*
 * Requests a page of match days in the background and passes the list to onMatchListLoaded inside
 * a MatchListResponse. Paging goes by time: the next older page is asked for with an earlier
 * dateTime, and null asks for the newest page.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.view.MatchListView;
import com.zallenia.reee.response.MatchListResponse;

import app.event.BaseEvent;

/**
 * Loads match days page by page, newest first.
 */
public class MatchListPresenter extends Presenter<MatchListView> {

    public MatchListPresenter(MatchListView view) {
        super(view);
    }

    /**
     * limit days before dateTime; dateTime null loads the newest.
     */
    public void loadMatches(final String limit, final String dateTime) {
        super.onExecute(() -> {
            LegacyService.MatchListResult result = LegacyService.Factory.get().matchList(limit, dateTime);
            // Missing data gives a null list rather than an empty one, the same as a failure
            // event, so the view null-checks the list.
            return new MatchListResponse(result.header.ret, result.header.msg,
                    result.data == null ? null : result.data.matches);
        });
    }

    public void onEvent(MatchListResponse response) {
        view.onMatchListLoaded(response);
    }

    @Override
    public void onEvent(BaseEvent event) {
        view.onMatchListLoaded(new MatchListResponse(event.code, event.message, null));
    }
}
