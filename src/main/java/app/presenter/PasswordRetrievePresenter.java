/*
 * Sends a forgotten-password reset: retrievePassword stores the phone, password and session key,
 * then runs a RetrievePasswordInteractor, and onEvent passes a DeleteEvent to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.DeleteEvent;
import app.presenter.view.PasswordView;

/**
 * 找回密码逻辑处理类
 */
public class PasswordRetrievePresenter extends Presenter<PasswordView> {

    public String phone;

    public String password;

    public String sessionKey;

    public PasswordRetrievePresenter(PasswordView view) {
        super(view);
    }

    /**
     * 重新发送修改密码请求(当token刷新时回调)
     */
    @Override
    public void tokenHasBeenRefreshed() {
        retrievePassword(phone, password, sessionKey);
    }

    @SuppressWarnings("unused")
    public void onEvent(DeleteEvent event) {
        view.retrievePassword(event);
    }

    /**
     * 开始发送修改密码请求
     */
    public void retrievePassword(String phone, String password, String sessionKey) {
        // The arguments are kept in fields so that tokenHasBeenRefreshed can resend the same
        // request after a token refresh.
        this.phone = phone;
        this.password = password;
        this.sessionKey = sessionKey;
        super.onExecute(new RetrievePasswordInteractor(this, phone, password, sessionKey));
    }

}
