/*
 * Starts LogoutInteractor and forwards its WelcomeEvent to the view; logout takes no arguments, so
 * a token refresh simply runs it again.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.WelcomeEvent;
import app.presenter.view.LogoutView;

public class LogoutPresenter extends Presenter<LogoutView> {

    public LogoutPresenter(LogoutView view) {
        super(view);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        doLougout();
    }

    public void doLougout() {
        super.onExecute(new LogoutInteractor(this));
    }

    public void onEvent(WelcomeEvent event){
        view.logoutResult(event);
    }
}
