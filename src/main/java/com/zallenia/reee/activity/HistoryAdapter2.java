/*
 * Reuses HistoryAdapter's one-line rows over SearchStadiumActivity's historyItems through the
 * package constructor.
 */
package com.zallenia.reee.activity;

/**
 * One row per recent search keyword of SearchStadiumActivity: its historyItems.
 */
public class HistoryAdapter2 extends HistoryAdapter {

    public HistoryAdapter2(SearchStadiumActivity activity) {
        super(activity, activity.historyItems);
    }
}
