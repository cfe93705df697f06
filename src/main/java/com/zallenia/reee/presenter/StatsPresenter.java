/*
 * Forwards each VideoDetailEvent it receives to the StatsListener; it starts no request of its
 * own.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.event.VideoDetailEvent;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.StatsListener;

/**
 * Delivers video details to the player screen.
 */
public class StatsPresenter extends Presenter<StatsListener> {

    public StatsPresenter(StatsListener view) {
        super(view);
    }

    public void onEvent(VideoDetailEvent event) {
        view.onVideoDetailEvent(event);
    }
}
