/*
 * Verifies a code for a phone number, sending phone, code and session key as a Gson-serialised
 * VerifyCodeRuquest through the client from getHttpWithoutToken. It returns a SessionKeyEvent
 * carrying the response's code and message plus the session key taken from the body.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.VerifyCodeRuquest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.SessionKeyEvent;

public class VerifyCodeInteractor implements Interactor {
    public final VerifyCodePresenter presenter;
    public final String phone;
    public final String code;
    public final String sessionKey;

    public VerifyCodeInteractor(VerifyCodePresenter verifyCodePresenter, String phone, String code, String sessionKey) {
        this.presenter = verifyCodePresenter;
        this.phone = phone;
        this.code = code;
        this.sessionKey = sessionKey;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpWithoutToken().verifyCode(
                new TypedJsonString(new Gson().toJson(new VerifyCodeRuquest(phone, code, sessionKey))));
        // A missing body yields an event whose session key is null instead of calling
        // getSessionKey on null, so the event still carries the code and message.
        SessionKeyEvent surpriseEvent = null;
        if (response.body == null) {
            surpriseEvent = new SessionKeyEvent(response.code, response.message, null);
        } else {
            surpriseEvent = new SessionKeyEvent(response.code, response.message, response.body.getSessionKey());
        }
        return surpriseEvent;
    }
}
