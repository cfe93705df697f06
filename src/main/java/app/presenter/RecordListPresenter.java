/*
 * Loads the record list for a playing time and delivers each RecordEvent to the view's
 * getRecordList. There is no separate interactor class: onExecute receives a lambda that builds a
 * RecordListRequest and serializes it with Gson. The lambda posts it through the getHttpPlus
 * client and wraps the response's code, message and body in a RecordEvent.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.RecordListResponse;
import com.zallenia.reee.model.request.RecordListRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.RecordEvent;
import app.presenter.view.RecordListView;

public class RecordListPresenter extends Presenter<RecordListView> {
    public String playingTime;

    public RecordListPresenter(RecordListView view) {
        super(view);
    }

    /**
     * The argument is stored in the playingTime field.
     */
    public void getRecordList(String playingTime) {
        this.playingTime = playingTime;
        // The lambda captures the parameter, not the field, so a later call that overwrites
        // playingTime does not change the request already handed to onExecute.
        super.onExecute(() -> {
            RecordListResponse recordListResponse = AppModule.getInstance()
                    .getHttpPlus()
                    .getRecordList(new TypedJsonString(new Gson().toJson(new RecordListRequest(playingTime))));
            return new RecordEvent(recordListResponse.code, recordListResponse.message, recordListResponse.body);
        });
    }

    public void onEvent(RecordEvent event) {
        view.getRecordList(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // playingTime holds the value of the last request, so this retry sends it again.
        getRecordList(playingTime);
    }
}
