/*
 * Saves a stadium notice by serializing the StadiumNotice object itself, not a wrapper, so its own
 * field names become the JSON keys; the reply comes back as a DorroLixTypeEvent2 tagged
 * SAVE_NOTICE.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.dorroLix.StadiumNotice;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixTypeEvent2;

public class SaveNoticeInteractor implements Interactor {

    private final BallParkNoticePresenter presenter;
    private final StadiumNotice stadiumNotice;

    public SaveNoticeInteractor(BallParkNoticePresenter presenter,StadiumNotice stadiumNotice){
        this.presenter = presenter;
        this.stadiumNotice = stadiumNotice;
    }

    @Override
    public Object invoke() {
        // Gson turns a null stadiumNotice into the JSON literal null instead of throwing at this
        // step.
        TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(stadiumNotice)));
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().saveNotice(typedJsonString);
        DorroLixTypeEvent2 event = new DorroLixTypeEvent2(response.code, response.message, response.body);
        event.setType(BallParkNoticePresenter.SAVE_NOTICE);
        return event;
    }
}
