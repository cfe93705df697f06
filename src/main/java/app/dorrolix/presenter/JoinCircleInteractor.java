/*
 * Joins a circle by sending the presenter's one-argument CircleMemberQuery, which carries only the
 * id, as JSON to joinCircle, then returns a DorroLixTypeDefaultEvent for BallParkPresenter's view.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixTypeDefaultEvent;

public class JoinCircleInteractor implements Interactor {

    private final BallParkPresenter presenter;
    private final String circleId;

    public JoinCircleInteractor(BallParkPresenter presenter,String circleId){
        this.presenter = presenter;
        this.circleId = circleId;
    }

    @Override
    public Object invoke() {
        TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(presenter.new CircleMemberQuery(circleId))));
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().joinCircle(typedJsonString);
        DorroLixTypeDefaultEvent event = new DorroLixTypeDefaultEvent(response.code,response.message, response.body);
        // The tag is read from presenter.type when invoke runs, not when the interactor is built,
        // so it is JOIN_CIRCLE only if no other request has changed type in between.
        event.setType(presenter.type);
        return event;
    }
}
