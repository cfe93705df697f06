/*
 * Fetches the user info through getHttpPlus and returns a UserEvent with the reply's code, message
 * and body. The user is saved to UserStore and the screen cache is updated with the application
 * context only when code is 0 and body is non-null. The event is built and returned in every case.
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

public class UserInfoInteractor implements Interactor {

    public final FindPasswordPresenter presenter;

    public UserInfoInteractor(FindPasswordPresenter findPasswordPresenter) {
        this.presenter=findPasswordPresenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","getUserInfoAndSave");
        UserResponse userResponse = AppModule.getInstance().getHttpPlus().getUserInfo();
        TranscodeUploader.logInfo("===","getUserInfoAndSave--msg="+userResponse.message);

        // Success here is a code of 0, unlike the ret of 1 that is tested on getHttps replies in
        // the other interactors.
        if (userResponse.code == 0) {
            if (userResponse.body != null) {
                UserStore.saveUser(userResponse.body);
                ScreenUtil.updateUserCache(MyApplication.getAppContext());
            }
        }
        return new UserEvent(userResponse.code, userResponse.message, userResponse.body);
    }
}
