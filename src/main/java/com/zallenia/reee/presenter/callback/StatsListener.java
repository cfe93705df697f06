/*
 * StatsPresenter passes every VideoDetailEvent it receives straight to onVideoDetailEvent.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.VideoDetailEvent;

/**
 * Receives the details of a video.
 */
public interface StatsListener {
    void onVideoDetailEvent(VideoDetailEvent event);
}
