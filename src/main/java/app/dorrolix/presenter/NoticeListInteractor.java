/*
 * Fetches the notices for a stadium id and returns them as a DorroLixTypeEvent2 tagged
 * NOTICE_LIST, so the list can be told apart from save and clear replies, which use the same event
 * type.
 */
package app.dorrolix.presenter;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DorroLixTypeEvent2;

public class NoticeListInteractor implements Interactor {

    private final BallParkNoticePresenter presenter;
    private final String stadiumId;

    public NoticeListInteractor(BallParkNoticePresenter presenter,String stadiumId){
        this.presenter = presenter;
        this.stadiumId = stadiumId;
    }

    @Override
    public Object invoke() {
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().getNoticeList(stadiumId);
        DorroLixTypeEvent2 event = new DorroLixTypeEvent2(response.code, response.message, response.body);
        event.setType(BallParkNoticePresenter.NOTICE_LIST);
        return event;
    }
}
