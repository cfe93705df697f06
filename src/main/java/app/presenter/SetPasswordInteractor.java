/*
 * Sets a password through getHttps and returns a TokenEvent. When header.ret is 1, the event
 * carries the token and refresh token from the reply; otherwise both are null. Unlike
 * ChangePasswordInteractor, this interactor does not write the returned tokens to TokenStore.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.TokenEvent;

public class SetPasswordInteractor implements Interactor {

    public final PasswordPresenter presenter;
    public final String password;

    public SetPasswordInteractor(PasswordPresenter passwordPresenter, String password) {
        this.presenter=passwordPresenter;
        this.password=password;
    }


    @Override
    public Object invoke() {
        Response setPwdResponse = AppModule.getInstance().getHttps().setPwd(password);
        TokenEvent setPasswordEvent = null;
        if (setPwdResponse.header.ret == 1) {
            setPasswordEvent = new TokenEvent(setPwdResponse.header.ret, setPwdResponse.header.msg, setPwdResponse.data.token, setPwdResponse.data.refreshToken);
        } else {
            setPasswordEvent = new TokenEvent(setPwdResponse.header.ret, setPwdResponse.header.msg, null, null);
        }
        return setPasswordEvent;
    }
}
