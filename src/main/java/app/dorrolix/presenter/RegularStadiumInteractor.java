/*
 * Fetches the regular stadium; the service call takes no arguments, and the reply is returned as a
 * DorroLixTypeDefaultEvent tagged with the fixed GET_REGULAR_STADIUM constant rather than the
 * presenter's current type.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixTypeDefaultEvent;

public class RegularStadiumInteractor implements Interactor {

    private final BallParkPresenter presenter;

    public RegularStadiumInteractor(BallParkPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().getRegularStadium();
        DorroLixTypeDefaultEvent event = new DorroLixTypeDefaultEvent(response.code,response.message, response.body);
        event.setType(BallParkPresenter.GET_REGULAR_STADIUM);
        return event;
    }
}
