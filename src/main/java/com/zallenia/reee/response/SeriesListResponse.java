/*
 * Adds a series list to BaseEvent's code and message; SeriesListPresenter passes null on failure
 * or when the reply has no data.
 */
package com.zallenia.reee.response;

import com.zallenia.reee.model.MatchSeries;

import java.util.ArrayList;

import app.event.BaseEvent;

/**
 * 赛事系列列表结果
 */
public class SeriesListResponse extends BaseEvent {

    public ArrayList<MatchSeries> seriesList;

    public SeriesListResponse(int code, String message, ArrayList<MatchSeries> seriesList) {
        super(code, message);
        this.seriesList = seriesList;
    }

    public ArrayList<MatchSeries> getSeriesList() {
        return seriesList;
    }
}
