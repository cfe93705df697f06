/*
 * Starts SMS-code requests, keeps their arguments, hands each SessionEvent to the view, and
 * repeats the last request when tokenHasBeenRefreshed runs.
 */
package app.presenter;

import app.event.SessionEvent;
import app.presenter.view.CodeView;

import com.zallenia.reee.mvp.presenter.Presenter;

public class SmsCodePresenter extends Presenter<CodeView> {

    public String phoneNum;
    public Boolean isExistPhone;
    public String sessionKey;

    public SmsCodePresenter(CodeView view) {
        super(view);
    }

    public void getCode(String phoneNum, Boolean isExistPhone, String sessionKey) {
        // The arguments are kept before the call so a refresh can resend them; a refresh before
        // any getCode call sends all-null values.
        this.phoneNum=phoneNum;
        this.isExistPhone=isExistPhone;
        this.sessionKey=sessionKey;
        super.onExecute(new SendCodeInteractor2(this,phoneNum,isExistPhone,sessionKey));
    }

    public void onEvent(SessionEvent event) {
         view.getCode(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getCode( phoneNum,  isExistPhone,  sessionKey);
    }
}
