/*
 * Fetches the current user's info, saves it and refreshes the screen utility's user cache on
 * success, and returns the result as a UserEvent.
 */
package app.presenter;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.network.UserResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserEvent;
import app.user.UserStore;
import app.util.Logger;
import app.util.ScreenUtil;

public class UserInfoInteractor2 implements Interactor {

    public final ThirdLoginPresenter presenter;

    public UserInfoInteractor2(ThirdLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        Logger.logInfo("===", "getUserInfoAndSave");
        UserResponse response = AppModule.getInstance().getHttpPlus().getUserInfo();
        Logger.logInfo("===", "getUserInfoAndSave--msg=" + response.message);
        // Saving needs both code 0 and a body; otherwise nothing is stored, but the event is still
        // returned with the response's code, message and body.
        if (response.code == 0) {
            if (response.body != null) {
                UserStore.saveUser(response.body);
                ScreenUtil.updateUserCache(MyApplication.getAppContext());
            }
        }
        return new UserEvent(response.code, response.message, response.body);
    }
}
