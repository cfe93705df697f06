/*
 * Calls myVideoWithHandpicks with the id and createTime and returns a MyVideosEvent holding the
 * video (my) and its list (myList). Results and failures both end in onMyVideosFetched.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.event.MyVideosEvent;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.VideoListener;

import app.event.BaseEvent;

/**
 * Fetches one of the user's videos together with the handpicked list it belongs to.
 */
public class VideoPresenter extends Presenter<VideoListener> {

    public VideoPresenter(VideoListener view) {
        super(view);
    }

    /**
     * createTime null loads the newest handpicks.
     */
    public void requestMyVideos(final String id, final String createTime) {
        super.onExecute(() -> {
            LegacyService.MyVideosResult result = LegacyService.Factory.get().myVideoWithHandpicks(id, createTime);
            // A missing data block gives null for both the video and the list. This is the same
            // shape onEvent(BaseEvent) sends on failure, so views handle one null case.
            if (result.data == null) {
                return new MyVideosEvent(result.header.ret, result.header.msg, null, null);
            }
            return new MyVideosEvent(result.header.ret, result.header.msg, result.data.my, result.data.myList);
        });
    }

    public void onEvent(MyVideosEvent event) {
        view.onMyVideosFetched(event);
    }

    @Override
    public void onEvent(BaseEvent event) {
        view.onMyVideosFetched(new MyVideosEvent(event.code, event.message, null, null));
    }
}
