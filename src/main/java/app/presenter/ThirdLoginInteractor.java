/*
 * Logs in with a third-party account's ids, type, photo and nickname through the client that sends
 * no token, and turns the reply into an AuthForwardEvent. On a full login it stores the tokens and
 * the IM user signature; on code 0 it also asks the presenter to fetch and save user info. How
 * much the event carries depends on what the reply body holds.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.ThirdLoginRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.im.chat.IMManager;
import app.event.AuthForwardEvent;
import app.user.TokenStore;

public class ThirdLoginInteractor implements Interactor {

    public final String openId;
    public final String unionid;
    public final String snsType;
    public final String photo;
    public final String nickname;
    public final ThirdLoginPresenter presenter;

    public ThirdLoginInteractor(ThirdLoginPresenter presenter,String openId, String unionid, String snsType, String photo,
                                String nickname) {
        this.presenter=presenter;
        this.openId = openId;
        this.unionid = unionid;
        this.snsType = snsType;
        this.photo = photo;
        this.nickname = nickname;
    }

    @Override
    public Object invoke() {
        Response response= AppModule.getInstance().getHttpWithoutToken().ThirdLogin(
                new TypedJsonString(new Gson().toJson(new ThirdLoginRequest(openId,unionid,snsType,photo,nickname)))
        );
        // This runs on code 0 before the body is checked and before the tokens below are saved.
        if (response.code == 0) {presenter.getUserInfoAndSave();}
        AuthForwardEvent event;
        if (response.body == null){
            event = new AuthForwardEvent(response.code,response.message,null,null,null,null);
        } else if (response.body.getAccess_token() == null) {
            event = new AuthForwardEvent(response.code, response.message,null,null,
                    response.body.getForceToPage(), response.body.getSessionKey());
        }else {
            // Tokens and the IM signature are stored only when an access token came back.
            TokenStore.saveTokens(response.body.getAccess_token(), response.body.getRefresh_token(),
                    response.body.getExpires_in());
            IMManager.getInstance().setUserSig(response.body.userId, response.body.getUserSig());
            event = new AuthForwardEvent(response.code, response.message, response.body.getAccess_token(),
                    response.body.getRefresh_token(), response.body.getForceToPage(), response.body.getSessionKey());
        }
        return event;
    }
}
