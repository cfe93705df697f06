/*
 * Submits a verification-code request and forwards each JumpEvent to the view. The account and
 * isExistUser flag are stored so tokenHasBeenRefreshed can send the same request again. A refresh
 * before any send passes a null account and false.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.JumpEvent;
import app.presenter.view.CodeSendView;

public class SendCodePresenter extends Presenter<CodeSendView> {

    public String account;
    public boolean isExistUser;
    public SendCodePresenter(CodeSendView view) {
        super(view);
    }


    public void sendCode(String account, boolean isExistUser) {

        this.account=account;
        this.isExistUser=isExistUser;
        super.onExecute(new SendCodeInteractor(this,account,isExistUser));
    }

    public void onEvent(JumpEvent event) {
        view.onCodeSend(event);
    }


    @Override
    public void tokenHasBeenRefreshed() {

        sendCode(account,isExistUser);
    }
}
