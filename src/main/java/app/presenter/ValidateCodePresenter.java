/*
 * Runs the code check through ValidateCodeInteractor and forwards each StorageEvent to the view.
 * tag becomes 1 on the first validateCode call and never changes back. So tokenHasBeenRefreshed
 * repeats the check only after one has run; before that, while tag is 0, a refresh does nothing.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.presenter.view.CodeValidateView;
import app.event.StorageEvent;

public class ValidateCodePresenter extends Presenter<CodeValidateView>{

    public ValidateCodePresenter(CodeValidateView v) {
        super(v);
    }

    public int tag = 0;

    @Override
    public void tokenHasBeenRefreshed() {
        if (tag == 1) {
            validateCode(account, code);
        }
    }

    public String account;
    public String code;

    public void validateCode(final String account, final String code) {
        tag = 1;
        this.account = account;
        this.code = code;
        super.onExecute(new ValidateCodeInteractor(this,account,code));
    }

    public void onEvent(StorageEvent event) {
        view.onCodeValidate(event);
    }
}
