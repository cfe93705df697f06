/*
 * Asks the service whether there is a circle; the call takes no arguments, and the reply is
 * wrapped in a DorroLixTypeDefaultEvent without a setType call, unlike the other ball park
 * interactors.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixTypeDefaultEvent;

public class HasCircleInteractor implements Interactor {

    private final BallParkPresenter presenter;

    public HasCircleInteractor(BallParkPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().hasCircle();
        DorroLixTypeDefaultEvent event = new DorroLixTypeDefaultEvent(response.code,response.message, response.body);
        return event;
    }
}
