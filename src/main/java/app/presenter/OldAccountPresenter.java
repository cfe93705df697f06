/*
 * Keeps the phone, code and session key of the last oldAccount call, so that a token refresh
 * resends that same request. Each TokenSessionEvent goes to the view's oldAccount.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.TokenSessionEvent;
import app.presenter.view.OldAccountView;

public class OldAccountPresenter extends Presenter<OldAccountView>{

    public OldAccountPresenter(OldAccountView view) {
        super(view);
    }

    /**
     * All three are null until oldAccount first runs.
     */
    public String phone;
    public String code;
    public String sessionKey;

    public void oldAccount(String phone, String code, String sessionKey) {
        this.phone = phone;
        this.code = code;
        this.sessionKey = sessionKey;
        onExecute(new OldAccountInteractor(this, phone, code, sessionKey));
    }

    public void onEvent(TokenSessionEvent event) {
        view.oldAccount(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        oldAccount(phone, code, sessionKey);
    }
}
