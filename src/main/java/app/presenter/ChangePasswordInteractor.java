/*
 * Changes the password through getHttps and turns the reply into a TokenEvent for
 * PasswordPresenter. On success the new token, refresh token and expiry from the reply are saved
 * to TokenStore before the event is built. The stored tokens are therefore current by the time the
 * event is returned. On any other result the event carries null for both tokens.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.TokenEvent;
import app.user.TokenStore;
import app.util.TranscodeUploader;

public class ChangePasswordInteractor implements Interactor {

    public final PasswordPresenter presenter;
    public final String oldPwd;
    public final String newPwd;
    public ChangePasswordInteractor(PasswordPresenter passwordPresenter, String oldPwd, String newPwd) {
        this.presenter=passwordPresenter;
        this.oldPwd=oldPwd;
        this.newPwd=newPwd;

    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","changePassWord");

        Response response = AppModule.getInstance().getHttps().changePwd(oldPwd,newPwd);
        TranscodeUploader.logInfo("===","changePassWord---msg="+response.header.msg);
        TokenEvent changePasswordEvent=null;
        // Only a ret of 1 counts as success, and response.data is read only in this branch, so a
        // failure reply without data still becomes an event.
        if (response.header.ret == 1) {
            TokenStore.saveTokens(response.data.token, response.data.refreshToken, response.data.expiresIn);
            changePasswordEvent = new TokenEvent(response.header.ret, response.header.msg, response.data.token, response.data.refreshToken);
        } else {
            changePasswordEvent = new TokenEvent(response.header.ret, response.header.msg, null,null);
        }

        return changePasswordEvent;
    }


}
