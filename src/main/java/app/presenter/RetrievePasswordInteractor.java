/*
 * Sends a password reset for a phone number, with the new password and a session key, through the
 * client from getHttpWithoutToken. Gson serialises the three values from a RetrievePasswordRequest
 * into a TypedJsonString body. The response's code and message, rather than a header's ret and
 * msg, become a DeleteEvent.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.RetrievePasswordRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.DeleteEvent;

public class RetrievePasswordInteractor implements Interactor {
    public final PasswordRetrievePresenter presenter;
    public final String phone;
    public final String password;
    public final String sessionKey;

    public RetrievePasswordInteractor(PasswordRetrievePresenter presenter, String phone, String password, String sessionKey) {
        this.presenter = presenter;
        this.phone = phone;
        this.password = password;
        this.sessionKey = sessionKey;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpWithoutToken().RetrievePassword(
                new TypedJsonString(new Gson().toJson(new RetrievePasswordRequest(phone, password, sessionKey))));
        return new DeleteEvent(response.code, response.message);
    }
}
