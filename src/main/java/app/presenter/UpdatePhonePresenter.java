/*
 * Changes the phone number by sending the phone and session key as a Gson JSON UpdatePhoneRequest
 * from an inline interactor. The reply becomes a LocalEvent with its code and message for the
 * view. Both values are stored so that a token refresh repeats the request.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.UpdatePhoneRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.LocalEvent;
import app.presenter.view.UpdatePhoneView;

public class UpdatePhonePresenter extends Presenter<UpdatePhoneView> {

    public UpdatePhonePresenter(UpdatePhoneView view) {
        super(view);
    }

    public String phone;
    public String sessionKey;

    public void UpdatePhone(final String phone, final String sessionKey) {
        this.sessionKey = sessionKey;
        this.phone = phone;
        // This uses the captured parameters, not the fields, so each queued request keeps its own
        // phone and session key.
        onExecute(() -> {
            Response response = AppModule.getInstance().getHttpPlus().updatePhone(new TypedJsonString(new Gson().toJson(new UpdatePhoneRequest(phone, sessionKey))));
            return new LocalEvent(response.code, response.message);
        });
    }

    @Override
    public void tokenHasBeenRefreshed() {
        UpdatePhone(phone, sessionKey);
    }

    public void onEvent(LocalEvent event) {
        view.updatePhone(event);
    }
}
