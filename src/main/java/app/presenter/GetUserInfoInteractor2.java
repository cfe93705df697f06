/*
 * Fetches the signed-in user's profile, stores it locally on success and returns it as a
 * UserEvent. LoginPresenter starts this interactor after a successful login.
 */
package app.presenter;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.network.UserResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserEvent;
import app.user.UserStore;
import app.util.ScreenUtil;
import app.util.TranscodeUploader;

/**
 * 获取用户信息
 */

public class GetUserInfoInteractor2 implements Interactor {

    private final LoginPresenter presenter;

    public GetUserInfoInteractor2(LoginPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "getUserInfoAndSave");
        UserResponse response = AppModule.getInstance().getHttpPlus().getUserInfo();
        TranscodeUploader.logInfo("===", "getUserInfoAndSave" + "--msg=" + response.message);
        // Saving needs both a zero code and a non-null body, and the user cache refresh runs right
        // after UserStore.saveUser. The event is built whatever the outcome, with a null body when
        // none came back.
        if(response.code == 0){
            if(response.body != null){
                UserStore.saveUser(response.body);
                ScreenUtil.updateUserCache(MyApplication.getAppContext());
            }
        }
        return new UserEvent(response.code, response.message, response.body);
    }
}
