/*
 * Clears one stadium notice by id through AppModule's HTTP service and returns the reply as a
 * DorroLixTypeEvent2 tagged CLEAR_NOTICE, the event type that BallParkNoticePresenter's onEvent
 * accepts.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixTypeEvent2;

public class ClearNoticeInteractor implements Interactor {

    private final BallParkNoticePresenter presenter;
    private final String id;

    public ClearNoticeInteractor(BallParkNoticePresenter presenter,String id){
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().clearNotice(id);
        DorroLixTypeEvent2 event = new DorroLixTypeEvent2(response.code, response.message, response.body);
        event.setType(BallParkNoticePresenter.CLEAR_NOTICE);
        return event;
    }
}
