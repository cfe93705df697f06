/*
 * SeriesListPresenter calls it for every outcome, with a null list on failure or when the reply
 * had no data.
 */
package com.zallenia.reee.presenter.view;

import com.zallenia.reee.response.SeriesListResponse;

/**
 * Receives a page of competition series.
 */
public interface SeriesListView {
    void onSeriesListLoaded(SeriesListResponse response);
}
