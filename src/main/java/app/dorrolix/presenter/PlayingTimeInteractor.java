/*
 * Builds a JSON request from a circle id and creation time using the presenter's RecordRequest
 * type, posts it to playingTimePage, and wraps the reply in a DorroLixBodyResultEvent.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixBodyResultEvent;

public class PlayingTimeInteractor implements Interactor {

    private final PlayRecordPresenter playRecordPresenter;
    private final String circleId;
    private final Long createTime;

    public PlayingTimeInteractor(PlayRecordPresenter playingTimePresenter, String circleId, Long createTime) {
        this.playRecordPresenter = playingTimePresenter;
        this.circleId = circleId;
        this.createTime = createTime;
    }

    @Override
    public Object invoke() {
        Gson gson = new Gson();
        // RecordRequest is a non-static inner class, which is why the outer presenter is used
        // with qualified new.
        PlayRecordPresenter.RecordRequest request = playRecordPresenter.new RecordRequest(circleId, createTime);
        // Gson writes the request's fields as JSON text, which is sent as the body of the call.
        TypedJsonString typedJsonString = new TypedJsonString(gson.toJson(request));
        DorroLixResponse response = AppModule.getInstance()
                .getHttpServicePlusHttps()
                .playingTimePage(typedJsonString);
        // The response's code, message and body are copied into the event without any status
        // check, so whoever receives the event must inspect the code itself.
        return new DorroLixBodyResultEvent(response.code, response.message, response.body);
    }
}
