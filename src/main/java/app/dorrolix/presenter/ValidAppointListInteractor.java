/*
 * Fetches a stadium's valid appointments through the service's getValidList call and returns the
 * reply as a DorroLixTypeEvent tagged GET_VALID_LIST; the stadium id goes in as a plain argument
 * with no JSON body, unlike the paged appointment list.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixTypeEvent;

public class ValidAppointListInteractor implements Interactor {

    private final AppointParkPresenter presenter;
    private final String stadiumId;

    public ValidAppointListInteractor(AppointParkPresenter presenter,String stadiumId){
        this.presenter = presenter;
        this.stadiumId = stadiumId;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().getValidList(stadiumId);
        DorroLixTypeEvent event = new DorroLixTypeEvent(response.code, response.message, response.body);
        event.setType(AppointParkPresenter.GET_VALID_LIST);
        return event;
    }
}
