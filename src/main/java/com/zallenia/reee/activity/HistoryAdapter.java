/*
 * Adapts a list of keyword strings to rows in the platform's one-line text layout; the public
 * constructor takes SearchMineStadiumActivity's historyKeywords, and the package one lets a
 * subclass pass another list.
 */
package com.zallenia.reee.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per recent search keyword of SearchMineStadiumActivity. The list is the activity's own
 * instance, so notifyDataSetChanged shows its changes.
 */
public class HistoryAdapter extends ArrayAdapter<String> {

    public HistoryAdapter(SearchMineStadiumActivity activity) {
        this(activity, activity.historyKeywords);
    }

    HistoryAdapter(Context context, List<String> keywords) {
        super(context, android.R.layout.simple_list_item_1, keywords);
    }
}
