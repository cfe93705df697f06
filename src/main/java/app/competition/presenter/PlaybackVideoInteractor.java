/*
 * Fetches playback data for one id and turns the generic reply into a
 * CompetitionDetailPlayRequest.
 */
package app.competition.presenter;

import com.zallenia.reee.model.network.competition.CompetitionDetailPlayBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.response.BaseResponseImpl;

import app.event.playback.CompetitionDetailPlayRequest;

public class PlaybackVideoInteractor implements Interactor {
    private final PlaybackGameVideoPresenter playbackGameVideoPresenter;
    private final String id;

    public PlaybackVideoInteractor(PlaybackGameVideoPresenter playbackGameVideoPresenter, String id) {
        this.playbackGameVideoPresenter = playbackGameVideoPresenter;
        this.id = id;
    }

    @Override
    public Object invoke() {
        BaseResponseImpl result = AppModule.getInstance()
                .getHttpServicePlusHttps()
                .getPlaybackGameVideo(id);

        // The body is cast to CompetitionDetailPlayBody: a body of any other type throws
        // ClassCastException here, while a null body passes through as null.
        return new CompetitionDetailPlayRequest(result.code, result.message, (CompetitionDetailPlayBody) result.body);
    }
}
