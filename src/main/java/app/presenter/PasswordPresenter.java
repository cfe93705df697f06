/*
 * Handles two password actions for one view: changing an existing password and setting a new one,
 * both reported through TokenEvent. Each action stores its arguments and sets tag before
 * submitting its interactor, with 1 for a change and 2 for a set. tokenHasBeenRefreshed then
 * repeats only the most recent action.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.TokenEvent;
import app.presenter.view.ChangePasswordView;

public class PasswordPresenter  extends Presenter<ChangePasswordView> {

    public String password;
    public String oldPwd; // 老密码
    public String newPwd; // 新密码
    // which request to repeat after the token has been refreshed
    public int tag=0;


    public PasswordPresenter(ChangePasswordView view) {
        super(view);
    }

    /**
     * 修改密码
     */
    public void changePassWord(String oldPwd, String newPwd) {

        this.oldPwd=oldPwd;
        this.newPwd=newPwd;

        tag=1;
        super.onExecute(new ChangePasswordInteractor(this,oldPwd,newPwd));

    }


    public void onEvent(TokenEvent event) {
        view.changePasswordCallBack(event);
    }

    /**
     * This overwrites tag with 2, so a refresh afterwards replays setPassWord even if
     * changePassWord was called earlier.
     */
    public void setPassWord(final String password) {

        this.password=password;
        tag=2;
        super.onExecute(new SetPasswordInteractor(this,password));

    }

    @Override
    public void tokenHasBeenRefreshed() {
        // While tag is 0, neither action has run yet, and a refresh does nothing.
        switch (tag){
            case 1:
                changePassWord(oldPwd,newPwd);
                break;
            case 2:
                setPassWord(password);
                break;
        }

    }
}
