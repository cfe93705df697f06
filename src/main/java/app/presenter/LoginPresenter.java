/*
 * Drives login. login runs LoginInteractor, which calls getUserInfoAndSave back on success, and
 * onEvent forwards the AuthPageEvent to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.AuthPageEvent;
import app.presenter.view.LoginResultView;

/**
 * 登录
 */

public class LoginPresenter extends Presenter<LoginResultView> {

    public LoginPresenter(LoginResultView view) {
        super(view);
    }

    /**
     * Empty, so a token refresh does not repeat the login.
     */
    @Override
    public void tokenHasBeenRefreshed() {

    }
    public void login(String account,String password) {
        super.onExecute(new LoginInteractor(this,account,password));
    }

    public void getUserInfoAndSave() {
        super.onExecute(new GetUserInfoInteractor2(this));
    }

    public void onEvent(AuthPageEvent event) {
        view.login(event);
    }
}
