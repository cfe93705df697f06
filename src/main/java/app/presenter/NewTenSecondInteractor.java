/*
 * Fetches the most recent slice for a court and camera as a single Interactor task, and returns
 * the result wrapped in a VideoGetHolder. All inputs are fixed at construction. On success, it
 * also writes the returned source into the owning TenSecondPresenter.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.GetNewTenRequest;
import com.zallenia.reee.model.network.VideoGetResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.VideoGetHolder;

public class NewTenSecondInteractor implements Interactor {

    public final TenSecondPresenter presenter;
    public final String halfCourt;
    public final String getCameraCode;
    public final long currentPlayTime;
    public final String startTime;
    public final String from;

    public NewTenSecondInteractor(TenSecondPresenter presenter, String halfCourt, String getCameraCode, long currentPlayTime, String startTime, String from) {
        this.presenter = presenter;
        this.halfCourt = halfCourt;
        this.getCameraCode = getCameraCode;
        this.currentPlayTime = currentPlayTime;
        this.startTime = startTime;
        this.from = from;
    }

    @Override public Object invoke() {

        VideoGetResponse response = AppModule.getInstance().getHttpPlus()
                                             .getNewTenSecond(new TypedJsonString(new Gson().toJson(
                                                     new GetNewTenRequest(halfCourt, getCameraCode, currentPlayTime, startTime))));
        // Code 0 counts as success here and in TenSecondPresenter.onEvent. On any other code,
        // presenter.source keeps its previous value.
        if (response.code == 0) {
            presenter.source = response.body.getSource();
        }
        // from is passed through unchanged, so the handler gets back the value the caller
        // supplied.
        return new VideoGetHolder(response.code, response.message, response.body, from);
    }
}
