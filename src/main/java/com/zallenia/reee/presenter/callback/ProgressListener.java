/*
 * The two callbacks are independent: onVideosLoaded takes a plain EmptyEvent and onDeleteResult
 * takes a SegmentEvent.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.SegmentEvent;

import app.event.EmptyEvent;

/**
 * Receives the user's videos (tagged with the requesting screen in event.type) and the result of
 * deleting some of them.
 */
public interface ProgressListener {
    void onVideosLoaded(EmptyEvent event);

    void onDeleteResult(SegmentEvent event);
}
