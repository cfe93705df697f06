/*
 * Declares the single view callback, which receives a VideoListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.VideoListEvent;

public interface PlayListView extends PresenterView {
    void onPlayListLoaded(VideoListEvent event);
}
