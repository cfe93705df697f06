/*
 * Callbacks a host implements so a competition player can request data by type or open a page with
 * a video list.
 */
package com.zallenia.reee.model.listener;

import com.zallenia.reee.model.GetVideoModle;

import java.util.ArrayList;

public interface CompetitionDetailPlayerListener {
    void queryData(String type);
    void toNextPage(ArrayList<GetVideoModle> list);
}
