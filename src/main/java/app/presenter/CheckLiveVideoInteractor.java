/*
 * Calls checkLiveVideo on the HTTPS service and turns the response into a MatchEvent carrying the
 * header's code and message.
 */
package app.presenter;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.CompetitionResponseData;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.MatchEvent;

public class CheckLiveVideoInteractor implements Interactor {

    public final MatchVideoPresenter presenter;

    public CheckLiveVideoInteractor(MatchVideoPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public Object invoke() {
        CompetitionResponse response=  AppModule.getInstance().getHttps().checkLiveVideo();
        CompetitionResponseData body=response.data;
        // With a data section the event also gets its half courts, ids, video URLs, play flags,
        // message, notice and image; without one, only the header's values.
        return body != null ?
                new MatchEvent(response.header.ret, response.header.msg,body.halfCourts,body.mgId,
                        body._id,body.matchVideo,body.liveVideoUrl,body.canPlay,body.playType,body.msg,body.liveVideo,body.notice,body.image) :
                new MatchEvent(response.header.ret, response.header.msg);
    }
}
