/*
 * Starts code verification through VerifyCodeInteractor and passes each SessionKeyEvent to the
 * view's verifyCode. phone, code and sessionKey are stored so tokenHasBeenRefreshed can resend the
 * same request; before the first call, it resends three nulls.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.SessionKeyEvent;
import app.presenter.view.VerifyCodeView;

public class VerifyCodePresenter extends Presenter<VerifyCodeView> {
    public VerifyCodePresenter(VerifyCodeView v) {
        super(v);
    }

    public String phone;
    public String code;
    public String sessionKey;


    public void verifyCode(final String phone, final String code, final String sessionKey) {
        this.phone = phone;
        this.code = code;
        this.sessionKey = sessionKey;
        super.onExecute(new VerifyCodeInteractor(this, phone, code, sessionKey));
    }


    @Override
    public void tokenHasBeenRefreshed() {
        verifyCode(phone, code, sessionKey);
    }


    public void onEvent(SessionKeyEvent event) {
        view.verifyCode(event);
    }


}
