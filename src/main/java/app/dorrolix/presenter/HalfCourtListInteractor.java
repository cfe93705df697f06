/*
 * Fetches the half-court list for a stadium id and wraps the code, message and body in a
 * DorroLixBodyEvent, the type that HalfCourtPresenter's onEvent forwards to the view. No type tag
 * is set because that presenter makes only this one request.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixBodyEvent;

public class HalfCourtListInteractor implements Interactor {

    private final HalfCourtPresenter presenter;
    private final String stadiumId;

    public HalfCourtListInteractor(HalfCourtPresenter presenter,String stadiumId){
        this.presenter = presenter;
        this.stadiumId = stadiumId;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response  = AppModule.getInstance().getHttpServicePlusHttps().getHalfCourtList(stadiumId);
        DorroLixBodyEvent event = new DorroLixBodyEvent(response.code,response.message, response.body);
        return event;
    }
}
