/*
 * Fetches one page of appointments for a stadium. invoke serializes the stadium id and skip count
 * to JSON, posts it through AppModule's HTTP service, and wraps the reply in a DorroLixTypeEvent
 * tagged GET_APPOINT_LIST, so the view can tell it apart from the presenter's other replies.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixTypeEvent;

public class AppointListInteractor implements Interactor {

    private final AppointParkPresenter presenter;
    private final String stadiumId;
    private final Integer skipNum;

    public AppointListInteractor(AppointParkPresenter presenter,String stadiumId,Integer skipNum){
        this.presenter = presenter;
        this.stadiumId = stadiumId;
        this.skipNum = skipNum;
    }

    @Override
    public Object invoke() {
        // AppointRequest is an inner class of the presenter, so it is built through the presenter
        // instance; only stadiumId and skipNum are set, and new Gson() leaves the null reserveMgId
        // out.
        TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(presenter.new AppointRequest(stadiumId,skipNum))));
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().getAppointList(typedJsonString);
        DorroLixTypeEvent event = new DorroLixTypeEvent(response.code, response.message, response.body);
        event.setType(AppointParkPresenter.GET_APPOINT_LIST);
        return event;
    }
}
