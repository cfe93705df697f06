/*
 * Runs the forgotten-password reset and forwards the resulting TokenRefreshEvent to the view.
 * findPwd stores its three arguments so that tokenHasBeenRefreshed can repeat the reset, and it
 * records a stat event before submitting. getUserInfoAndSave submits a UserInfoInteractor on its
 * own. A token refresh replays only findPwd, never the user-info fetch.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.statistic.StatProxy;

import java.util.ArrayList;

import app.event.TokenRefreshEvent;
import app.presenter.view.PasswordFoundView;

public class FindPasswordPresenter extends Presenter<PasswordFoundView> {

    public String account;
    public String code;
    public String newPwd;
    public FindPasswordPresenter(PasswordFoundView view) {
        super(view);
    }

    public void findPwd(String account, String code, String newPwd) {
        this.account=account;
        this.code=code;
        this.newPwd=newPwd;

        FindPasswordInteractor findPasswordInteractor = new FindPasswordInteractor(this, account, code, newPwd);

        // The stat list holds the action name and the account. It is recorded on every findPwd
        // call, including repeats triggered by tokenHasBeenRefreshed, so one reset can be counted
        // more than once.
        ArrayList<String> statInfo = new ArrayList<>();
        statInfo.add("findPassword");
        statInfo.add(account);
        StatProxy.onRecordEvent(statInfo);
        super.onExecute(findPasswordInteractor);
    }

    public void onEvent(TokenRefreshEvent event) {
        view.onPwdFound(event);
    }

    public void getUserInfoAndSave() {
        super.onExecute(new UserInfoInteractor(this));
    }

    @Override
    public void tokenHasBeenRefreshed() {

        findPwd(account,code,newPwd);

    }
}
