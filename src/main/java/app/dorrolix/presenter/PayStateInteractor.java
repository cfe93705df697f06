/*
 * Looks up the payment state of an order by its outTradeNo through AppModule's HTTP service and
 * returns the reply as a DorroLixTypeEvent tagged GET_PAY_STATE, one of the five tags
 * AppointParkPresenter defines.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixTypeEvent;

public class PayStateInteractor implements Interactor {

    private final AppointParkPresenter presenter;
    private final String outTradeNo;

    public PayStateInteractor(AppointParkPresenter presenter,String outTradeNo){
        this.presenter = presenter;
        this.outTradeNo = outTradeNo;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().getPayState(outTradeNo);
        DorroLixTypeEvent event = new DorroLixTypeEvent(response.code, response.message, response.body);
        event.setType(AppointParkPresenter.GET_PAY_STATE);
        return event;
    }
}
