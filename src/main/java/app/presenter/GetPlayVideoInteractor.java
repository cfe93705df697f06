/*
 * Fetches play video data for a playing time, code, day and half-court flag. It wraps the reply in
 * a ContentUpdateEvent that also carries the code and the day. It also reads isJustUpdateDateList
 * from the presenter when invoke runs.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ContentUpdateEvent;

public class GetPlayVideoInteractor implements Interactor {
    public final VideoListPresenter presenter;
    public final String playingTimeId;
    public final String cgCodeId;
    public final String day;
    public final boolean adjacentHalfCourt;

    public GetPlayVideoInteractor(VideoListPresenter presenter, String playingTimeId, String type, String day,
                                  boolean adjacentHalfCourt) {
        this.presenter = presenter;
        this.playingTimeId = playingTimeId;
        // The constructor's type argument is stored as cgCodeId and sent as the code in the
        // request.
        this.cgCodeId = type;
        this.day = day;
        this.adjacentHalfCourt = adjacentHalfCourt;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpPlus().getPlayVideo(playingTimeId, cgCodeId,
                day, adjacentHalfCourt);
        ContentUpdateEvent event = new ContentUpdateEvent(response.code, response.message, response.body, cgCodeId, day);
        // The flag is read when invoke runs, not when this interactor is built, so a later
        // getPlayVideo call on the same presenter can change it first.
        event.setJustUpdateDateList(presenter.isJustUpdateDateList);
        return event;
    }
}
