/*
 * Cancels a reservation by passing its id straight to the service's cancelReserve call, and
 * returns the reply as a DorroLixTypeEvent tagged CANCEL_RESERVE, one of the tags
 * AppointParkPresenter defines.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixTypeEvent;

public class CancelReserveInteractor implements Interactor {

    private final AppointParkPresenter presenter;
    private final String reserveMgId;

    public CancelReserveInteractor(AppointParkPresenter presenter,String reserveMgId){
        this.presenter = presenter;
        this.reserveMgId = reserveMgId;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().cancelReserve(reserveMgId);
        DorroLixTypeEvent event = new DorroLixTypeEvent(response.code, response.message, response.body);
        event.setType(AppointParkPresenter.CANCEL_RESERVE);
        return event;
    }
}
