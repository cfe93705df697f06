package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.StadiumListResponse;
import com.zallenia.reee.model.network.StadiumResponse;

import app.event.StadiumListEvent;

/**
 * Receives stadium lists and single stadiums. Each screen overrides only the results of the
 * requests it sends.
 */
public interface StadiumListCallback {

    /**
     * Result of StadiumPresenter2.findStadiums, with the tag it was sent with.
     */
    default void onStadiumList(StadiumListResponse response) {
    }

    /**
     * Result of StadiumPresenter.loadStadiums.
     */
    default void onStadiumsLoaded(StadiumListEvent event) {
    }

    /**
     * Result of StadiumPresenter.loadStadium.
     */
    default void onStadiumLoaded(StadiumResponse response) {
    }
}
