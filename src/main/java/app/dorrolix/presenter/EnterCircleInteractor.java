/*
 * Enters a circle. invoke reads the signed-in user's id from UserStore, builds the presenter's
 * DorroLixRequest from the circle id, that user id and the update time, posts it as JSON to
 * enterDorroLix, and returns the reply as an untagged DorroLixEvent.
 */
package app.dorrolix.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DorroLixEvent;
import app.user.UserStore;

public class EnterCircleInteractor implements Interactor {

    private final DorroLixEnterPresenter presenter;
    private final String id;
    private final Long updateTime;

    public EnterCircleInteractor(DorroLixEnterPresenter presenter,String id,Long time){
        this.presenter = presenter;
        this.id = id;
        this.updateTime = time;
    }

    @Override
    public Object invoke() {
        // userId stays null when UserStore has no user, and the request is still sent with a null
        // user id.
        String userId = null;
        if(UserStore.getUser() != null) {
            userId = UserStore.getUser().getId();
        }
        TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(presenter.new DorroLixRequest(id,userId,updateTime))));
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().enterDorroLix(typedJsonString);
        DorroLixEvent event = new DorroLixEvent(response.code, response.message, response.body);
        return event;
    }
}
