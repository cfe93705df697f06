/*
 * Declares the single view callback, which receives a CompetitionDetailPlayRequest from the
 * playback event package.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.playback.CompetitionDetailPlayRequest;

public interface PlaybackGameVideoView extends PresenterView {
    void playbackGameVideoCallBack(CompetitionDetailPlayRequest event);
}
