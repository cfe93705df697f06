/*
 * Starts either a third-party login through ThirdLoginInteractor or a user info fetch through
 * UserInfoInteractor2, and hands each AuthForwardEvent to the view's login. tokenHasBeenRefreshed
 * calls thirdLogin again with the five fields.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.AuthForwardEvent;
import app.presenter.view.LoginView;

public class ThirdLoginPresenter extends Presenter<LoginView> {

    public String  unionId;
    public String openId;
    public String snsType;
    public String photo;
    public String nickname;

    public ThirdLoginPresenter(LoginView view) {
        super(view);
    }

    public void onEvent(AuthForwardEvent event) {
        view.login(event);
    }

    public void thirdLogin(String unionId, String openId, String snsType, String photo, String nickname) {
        // ThirdLoginInteractor takes openId before unionId, the reverse of this method's own
        // parameter order.
        super.onExecute(new ThirdLoginInteractor(this, openId,  unionId,  snsType,  photo,  nickname));
    }

    public void getUserInfoAndSave() {
        super.onExecute(new UserInfoInteractor2(this));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        thirdLogin(unionId,openId, snsType,photo,nickname);
    }
}
