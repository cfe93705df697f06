/*
 * VideoPresenter calls onMyVideosFetched for results and failures alike, with a null video and
 * list on failure. onVideoFetched takes a VideoFetchEvent.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.MyVideosEvent;
import com.zallenia.reee.event.VideoFetchEvent;

/**
 * Receives a fetched video, and one of the user's videos with its handpicked list.
 */
public interface VideoListener {
    void onVideoFetched(VideoFetchEvent event);

    void onMyVideosFetched(MyVideosEvent event);
}
