/*
 * Pages through series by passing limit and createTime to seriesList unchanged. Every outcome is
 * handed to onSeriesListLoaded as a SeriesListResponse.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.view.SeriesListView;
import com.zallenia.reee.response.SeriesListResponse;

import app.event.BaseEvent;

/**
 * Loads competition series page by page, newest first.
 */
public class SeriesListPresenter extends Presenter<SeriesListView> {

    public SeriesListPresenter(SeriesListView view) {
        super(view);
    }

    /**
     * limit series created before createTime; createTime null loads the newest.
     */
    public void loadSeries(final String limit, final String createTime) {
        super.onExecute(() -> {
            LegacyService.SeriesListResult result = LegacyService.Factory.get().seriesList(limit, createTime);
            // With no data block the list is null, the same as for a failure, so views must
            // null-check seriesList before using it.
            return new SeriesListResponse(result.header.ret, result.header.msg,
                    result.data == null ? null : result.data.seriesList);
        });
    }

    public void onEvent(SeriesListResponse response) {
        view.onSeriesListLoaded(response);
    }

    @Override
    public void onEvent(BaseEvent event) {
        view.onSeriesListLoaded(new SeriesListResponse(event.code, event.message, null));
    }
}
