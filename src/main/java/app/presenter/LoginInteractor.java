/*
 * Logs in with an account and password. The credentials are sent as a JSON body, and on success
 * the tokens are stored, the IM signature is set and a user-info fetch is started. An
 * AuthPageEvent is then returned for LoginPresenter to pass to the view.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.PasswordLoginRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.im.chat.IMManager;
import app.event.AuthPageEvent;
import app.user.TokenStore;

/**
 * 登录
 */

public class LoginInteractor implements Interactor {
    private final LoginPresenter presenter;
    private final String account;
    private final String password;

    public LoginInteractor(LoginPresenter presenter,String account,String password){
        this.presenter = presenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public Object invoke() {
        Gson gson = new Gson();
        String json = gson.toJson(new PasswordLoginRequest(account,password));
        Response response = AppModule.getInstance().getHttpWithoutToken().login(new TypedJsonString(json));
        // A zero code marks success. Tokens are saved before getUserInfoAndSave queues the profile
        // request.
        if (response.code == 0) {
            TokenStore.saveTokens(response.body.getAccess_token(),
                    response.body.getRefresh_token(), response.body.getExpires_in());
            IMManager.getInstance().setUserSig(response.body.userId, response.body.getUserSig());
            presenter.getUserInfoAndSave();
        }
        // Without a body, only the code and message are reported, and all four token and page
        // fields stay null.
        if(response.body == null ){
            return new AuthPageEvent(response.code, response.message,null,null,null,null);
        }
        return new AuthPageEvent(response.code, response.message, response.body.getAccess_token(),
                response.body.getRefresh_token(), response.body.getSessionKey(),response.body.getForceToPage());
    }
}
