/*
 * Validates a bind code. validateBindCode stores the account and code and runs
 * ValidateBindCodeInteractor, and onEvent shows the returned ConfigEvent through the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ConfigEvent;
import app.presenter.view.ShowView;

/**
 * 绑定验证码校验
 */

public class ValidateBindCodePresenter extends Presenter<ShowView> {

    public String account;
    public String code;
    public ValidateBindCodePresenter(ShowView view) {
        super(view);
    }

    /**
     * A token refresh resends the check with the stored account and code.
     */
    @Override
    public void tokenHasBeenRefreshed() {
        validateBindCode(account,code);
    }

    /**
     * 校验绑定验证码
     */
    public void validateBindCode(String account,String code) {
        this.account = account;
        this.code = code;
        super.onExecute(new ValidateBindCodeInteractor(this,account,code));
    }

    public void onEvent (ConfigEvent configEvent){
        view.show(configEvent);
    }
}
