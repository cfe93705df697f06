/*
 * Callbacks a host implements to hide the date and stadium panel, switch video, go full screen and
 * report loading.
 */
package com.zallenia.reee.model.listener;

import com.zallenia.reee.model.network.ResponseBody;

public interface ChangeDateAndStadiumListener {

    void changeDateAndStadiumGone();

    void playChange(ResponseBody.VideoListBean videoModle);

    void toFullScreen();

    boolean isPlayerLoading();

}
