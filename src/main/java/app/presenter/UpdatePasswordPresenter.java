/*
 * Changes the password by sending the phone, new password and session key as a Gson JSON
 * UpdatePasswordRequest from an inline interactor. The reply's code and message return as a
 * SettingsEvent for the view. The three values are stored so that a token refresh sends the same
 * request again.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.UpdatePasswordRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.SettingsEvent;
import app.presenter.view.UpdatePasswordView;

public class UpdatePasswordPresenter extends Presenter<UpdatePasswordView> {

    public UpdatePasswordPresenter(UpdatePasswordView view) {
        super(view);
    }

    public String phone;
    public String password;
    public String sessionKey;

    public void UpdatePassword(final String phone, final String password, final String sessionKey) {
        this.phone = phone;
        this.password = password;
        this.sessionKey = sessionKey;
        // The lambda captures the final parameters rather than reading the fields, so a later call
        // that overwrites the fields does not change a request already queued.
        onExecute(() -> {
            Response response = AppModule.getInstance().getHttpPlus().updatePassword(new TypedJsonString(new Gson().toJson(new UpdatePasswordRequest(phone, password, sessionKey))));
            return new SettingsEvent(response.code, response.message);
        });
    }

    @Override
    public void tokenHasBeenRefreshed() {
        UpdatePassword(phone, password, sessionKey);
    }

    public void onEvent(SettingsEvent event) {
        view.updatePasswordView(event);
    }
}
