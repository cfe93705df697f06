/*
 * Logs in with an account and password in two steps inside one background task: a token request
 * sent without a token, then a user-info request. The outcome of each step maps to a LoginResponse
 * code. A nonzero login code passes through, an empty answer becomes -1, and full success becomes
 * 1 with the user attached. Failures reported as a BaseEvent come back with no user.
 */
package com.zallenia.reee.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.event.LoginResponse;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.UserResponse;
import com.zallenia.reee.model.request.PasswordLoginRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.view.LoginView;

import app.event.BaseEvent;
import app.user.TokenStore;

/**
 * Password login of LoginActivity: stores the tokens, then fetches the user, and reports code 1
 * with that user on success.
 */
public class LoginPresenter extends Presenter<LoginView> {

    public LoginPresenter(LoginView view) {
        super(view);
    }

    public void login(final String account, final String password) {
        super.onExecute(() -> {
            Response response = AppModule.getInstance().getHttpWithoutToken()
                    .login(new TypedJsonString(new Gson().toJson(new PasswordLoginRequest(account, password))));
            // The login service answers 0 for success.
            if (response.code != 0 || response.body == null) {
                // Code 0 with no body still fails as -1, so the view never sees a success code
                // without tokens.
                return new LoginResponse(response.code == 0 ? -1 : response.code, response.message, null);
            }
            // The tokens are saved before getUserInfo runs, so that request comes after the store
            // holds the new session.
            TokenStore.saveTokens(response.body.getAccess_token(), response.body.getRefresh_token(), response.body.getExpires_in());
            UserResponse userResponse = AppModule.getInstance().getHttpPlus().getUserInfo();
            // The tokens saved above stay stored when this returns -1.
            if (userResponse.body == null) {
                return new LoginResponse(-1, userResponse.message, null);
            }
            // The message here is the login's, not the user request's.
            return new LoginResponse(1, response.message, userResponse.body);
        });
    }

    public void onEvent(LoginResponse response) {
        view.onLoginResult(response);
    }

    @Override
    public void onEvent(BaseEvent event) {
        view.onLoginResult(new LoginResponse(event.code, event.message, null));
    }
}
