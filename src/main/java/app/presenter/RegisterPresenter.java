/*
 * Runs registration with an account, password and code, keeping them so that a token refresh
 * resends the registration. It also exposes getUserInfoAndSave for RegisterInteractor to queue the
 * user info fetch. TokenPairEvent results go to the view's register.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.TokenPairEvent;
import app.presenter.view.RegisterView;

public class RegisterPresenter extends Presenter<RegisterView> {

    public String account;
    public String password;
    public String code;

    public RegisterPresenter(RegisterView view) {
        super(view);
    }


    /**
     * Called from RegisterInteractor.invoke when the reply's ret is 1.
     */
    public void getUserInfoAndSave() {
        onExecute(new GetUserInfoAndSaveInteractor(this));
    }

    public void register(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
        onExecute(new RegisterInteractor(this, account, password, code));
    }

    public void onEvent(TokenPairEvent event) {
        view.register(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        register(account, password, code);
    }
}
