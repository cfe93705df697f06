/*
 * Resets a forgotten password using an account, a verification code and a new password, then
 * returns a TokenRefreshEvent. When header.ret is 1, the token, refresh token and expiry from the
 * reply are stored in TokenStore and also passed on in the event. Otherwise the event carries
 * empty strings for both tokens, unlike the null tokens that ChangePasswordInteractor uses on
 * failure.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.TokenRefreshEvent;
import app.user.TokenStore;
import app.util.TranscodeUploader;

public class FindPasswordInteractor implements Interactor {

    public final FindPasswordPresenter presenter;
    public final String account;
    public final String code;
    public final String newPwd;
    public FindPasswordInteractor(FindPasswordPresenter findPasswordPresenter, String account, String code, String newPwd) {
        this.presenter=findPasswordPresenter;
        this.account=account;
        this.code=code;
        this.newPwd=newPwd;
    }
    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().findPwd(account, code, newPwd);
        TranscodeUploader.logInfo("===","找回密码code="+response.header.ret+response.header.msg);

        // Tokens are saved before the event is built, so TokenStore already holds them by the time
        // the event is returned.
        if (response.header.ret == 1) {
            TokenStore.saveTokens(response.data.token, response.data.refreshToken, response.data.expiresIn);

        }
        TokenRefreshEvent tokenRefreshEvent = null;
        if (response.header.ret == 1) {

            tokenRefreshEvent = new TokenRefreshEvent(response.header.ret, response.header.msg, response.data.token, response.data.refreshToken);
        }else
        tokenRefreshEvent=new TokenRefreshEvent(response.header.ret, response.header.msg, "" ,"");
        return tokenRefreshEvent;
    }
}
