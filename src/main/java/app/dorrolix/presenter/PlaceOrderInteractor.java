/*
 * Creates an order for a reservation. invoke wraps the reserveMgId in the presenter's
 * AppointRequest, posts it as JSON to createOrder, and returns the reply as a DorroLixTypeEvent
 * tagged PLACE_ORDER.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixTypeEvent;

public class PlaceOrderInteractor implements Interactor {

    private final AppointParkPresenter presenter;
    private final String reserveMgId;

    public PlaceOrderInteractor(AppointParkPresenter presenter,String reserveMgId){
        this.presenter = presenter;
        this.reserveMgId = reserveMgId;
    }

    @Override
    public Object invoke() {
        // The one-argument AppointRequest leaves stadiumId and skipNum null, so new Gson() sends
        // only reserveMgId.
        TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(presenter.new AppointRequest(reserveMgId))));
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().createOrder(typedJsonString);
        DorroLixTypeEvent event = new DorroLixTypeEvent(response.code, response.message, response.body);
        event.setType(AppointParkPresenter.PLACE_ORDER);
        return event;
    }
}
