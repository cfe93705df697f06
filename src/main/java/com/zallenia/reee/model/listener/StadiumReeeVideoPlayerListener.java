/*
 * Callbacks a stadium video player uses to ask its host for data by date and page and to open a
 * next page with a video list. It also reads the stadium name and the watch-duration statistics
 * event from the host.
 */
package com.zallenia.reee.model.listener;

import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.statistic.model.SEStadiumVideoWatchDuration;

import java.util.ArrayList;

public interface StadiumReeeVideoPlayerListener {

    void queryData(String date, String skipPage, boolean searchForDate);


    void toNextPage(ArrayList<GetVideoModle> list);

    String getStadiumName();

    SEStadiumVideoWatchDuration getStatisticsEvent();

}
