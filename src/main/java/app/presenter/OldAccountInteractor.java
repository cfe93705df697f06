/*
 * Sends the phone, code and session key as a Gson JSON OldAccountRequest through the client
 * without a token. On code 0 it stores the returned access token, refresh token and expiry in
 * TokenStore, and passes the user ID and signature to IMManager. The result is a TokenSessionEvent
 * holding the tokens and session key when a body exists, or nulls otherwise.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.OldAccountRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.im.chat.IMManager;
import app.event.TokenSessionEvent;
import app.user.TokenStore;

public class OldAccountInteractor implements Interactor {

    public final OldAccountPresenter presenter;
    public final String phone;
    public final String code;
    public final String sessionKey;

    public OldAccountInteractor(OldAccountPresenter presenter, String phone, String code, String sessionKey) {
        this.presenter = presenter;
        this.phone = phone;
        this.code = code;
        this.sessionKey = sessionKey;
    }

    @Override
    public Object invoke() {
        // The client without a token is used here; the tokens to store come from this reply.
        Response response = AppModule.getInstance().getHttpWithoutToken().OldAccount(new TypedJsonString(new Gson().toJson(new OldAccountRequest(phone, code, sessionKey))));
        if (response.code == 0) {
            TokenStore.saveTokens(response.body.getAccess_token(), response.body.getRefresh_token(), response.body.getExpires_in());
            IMManager.getInstance().setUserSig(response.body.userId, response.body.getUserSig());
        }
        // The body is read here only if present, so a failed reply with no body still yields an
        // event, with null tokens and a null session key.
        if (response.body == null) {
            return new TokenSessionEvent(response.code, response.message, null, null, null);
        } else {
            return new TokenSessionEvent(response.code, response.message, response.body.getAccess_token(), response.body.getRefresh_token(), response.body.getSessionKey());
        }
    }
}
