/*
 * Leaves a circle by posting the presenter's one-argument CircleMemberQuery as JSON to quitCircle;
 * the body holds only the id, because new Gson() drops the null fields.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixTypeDefaultEvent;

public class QuitCircleInteractor implements Interactor {

    private final BallParkPresenter presenter;
    private final String circleId;

    public QuitCircleInteractor(BallParkPresenter presenter,String circleId){
        this.presenter = presenter;
        this.circleId = circleId;
    }

    @Override
    public Object invoke() {
        TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(presenter.new CircleMemberQuery(circleId))));
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().quitCircle(typedJsonString);
        DorroLixTypeDefaultEvent event = new DorroLixTypeDefaultEvent(response.code,response.message, response.body);
        // The tag comes from presenter.type at the time invoke runs, which is QUIT_CIRCLE unless
        // another request has replaced it.
        event.setType(presenter.type);
        return event;
    }
}
