/*
 * Fetches the detail of one video in the background and returns it in a VideoFetchEvent tagged
 * with the source of the requesting screen.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.event.VideoFetchEvent;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.VideoListener;

import app.event.BaseEvent;

/**
 * Fetches one video; source names the screen that asked, which gets it back in the event.
 */
public class ListPresenter extends Presenter<VideoListener> {

    public ListPresenter(VideoListener view) {
        super(view);
    }

    public void requestVideo(final String id, final String source) {
        super.onExecute(() -> {
            LegacyService.VideoResult result = LegacyService.Factory.get().videoDetail(id);
            // The data is passed on as received, null included.
            return new VideoFetchEvent(result.header.ret, result.header.msg, source, result.data);
        });
    }

    public void onEvent(VideoFetchEvent event) {
        view.onVideoFetched(event);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // A failure arrives with both source and video null; only the code and message are set.
        view.onVideoFetched(new VideoFetchEvent(event.code, event.message, null, null));
    }
}
