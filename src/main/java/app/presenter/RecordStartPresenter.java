/*
 * Asks the server to start recording for a half-court id and forwards the RecordStartEvent to the
 * view. The id is stored so the request can be repeated.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.RecordStartResponse;
import com.zallenia.reee.model.request.StartRecordRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.RecordStartEvent;
import app.presenter.view.StartRecordView;

public class RecordStartPresenter extends Presenter<StartRecordView> {
    public String halfCourdId;
    public RecordStartPresenter(StartRecordView view) {
        super(view);
    }

    public void startRecord(String halfCourdId) {
        this.halfCourdId = halfCourdId;
        // The lambda uses the parameter, so an earlier queued request is not changed by a later
        // call that overwrites halfCourdId.
        super.onExecute(()->{
            RecordStartResponse response = AppModule.getInstance()
                    .getHttpPlus()
                    .startRecord(new TypedJsonString(new Gson().toJson(
                            new StartRecordRequest(halfCourdId))));
            // The typed RecordStartResponse body is passed through as is, and the view reads what
            // it needs from it.
            return new RecordStartEvent(response.code, response.message, response.body);
        });
    }

    public void onEvent(RecordStartEvent event) {
        view.startRecord(event);
    }

    @Override public void tokenHasBeenRefreshed() {
        startRecord(halfCourdId);
    }
}
