/*
 * Registers an account with a password and code. When the header code is 1, it stores the returned
 * token, refresh token and expiry, then has the presenter queue GetUserInfoAndSaveInteractor. It
 * returns a TokenPairEvent with the tokens, or with nulls when the reply has no data.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.TokenPairEvent;
import app.user.TokenStore;
import app.util.TranscodeUploader;

public class RegisterInteractor implements Interactor {

    public final RegisterPresenter presenter;
    public final String account;
    public final String password;
    public final String code;

    public RegisterInteractor(RegisterPresenter presenter, String account, String password, String code) {
        this.presenter = presenter;
        this.account = account;
        this.password = password;
        this.code = code;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().register(account, password, code);
        TranscodeUploader.logInfo("===", "response.data=" + response.data);
        // Success here is ret 1, not code 0 as in the replies that use a code field. The tokens
        // are saved before the user info fetch is queued.
        if (response.header.ret == 1) {
            TokenStore.saveTokens(response.data.token, response.data.refreshToken, response.data.expiresIn);
            presenter.getUserInfoAndSave();
        }
        if (response.data == null) {
            return new TokenPairEvent(response.header.ret, response.header.msg, null, null);
        } else {
            return new TokenPairEvent(response.header.ret, response.header.msg, response.data.token, response.data.refreshToken);
        }

    }

}
