/*
 * Loads playback video details for an id through PlaybackVideoInteractor and hands the
 * CompetitionDetailPlayRequest it produces to the view's playbackGameVideoCallBack; the id is
 * stored so a token refresh reloads the same video.
 */
package app.competition.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.playback.CompetitionDetailPlayRequest;
import app.presenter.view.PlaybackGameVideoView;

/**
 * 赛事视频回放
 */
public class PlaybackGameVideoPresenter extends Presenter<PlaybackGameVideoView> {

    public String id = "";

    public PlaybackGameVideoPresenter(PlaybackGameVideoView mView) {
        super(mView);
    }

    public void getPlaybackGameVideo(String id) {
        this.id = id;
        super.onExecute(new PlaybackVideoInteractor(this,id));
    }

    public void onEvent(CompetitionDetailPlayRequest event) {
        view.playbackGameVideoCallBack(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getPlaybackGameVideo(id);
    }
}
