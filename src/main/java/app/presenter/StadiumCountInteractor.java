/*
 * Reports a stadium and half-court count by sending a Gson-serialized StatisticsRequest to
 * StadiumCount and returns ret and msg as a ShareEvent.
 */
package app.presenter;

import app.event.ShareEvent;
import app.presenter.StatisticsPresenter.StatisticsRequest;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class StadiumCountInteractor implements Interactor {

    private final String halfCourt;
    private final String stadium;
    private StatisticsPresenter presenter;

    /**
     * The constructor takes stadium first, then halfCourt.
     */
    public StadiumCountInteractor(StatisticsPresenter presenter, String stadium, String halfCourt) {
        this.presenter=presenter;
        this.stadium=stadium;
        this.halfCourt=halfCourt;
    }


    @Override
    public Object invoke() {
        // The two-string constructor sets only stadium and halfCourt, leaving count, post, video,
        // match and matchGroup null.
        Response response = AppModule.getInstance().getHttps().StadiumCount(new TypedJsonString(new Gson().toJson(new StatisticsRequest(stadium,halfCourt))));
        return new ShareEvent(response.header.ret, response.header.msg);
    }

}
