/*
 * Loads the user profile after phone registration. On code 0 with a non-null user, it saves the
 * user to UserStore and updates ScreenUtil's user cache through the application context. A
 * UserEvent with the code, the message and the body is returned in every case, including failures
 * and a null user.
 */
package app.presenter;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.network.UserResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserEvent;
import app.user.UserStore;
import app.util.ScreenUtil;
import app.util.TranscodeUploader;

public class PhoneRegisterUserInfoInteractor implements Interactor {
    public final PhoneRegisterPresenter presenter;

    public PhoneRegisterUserInfoInteractor(PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "getUserInfoAndSave");
        UserResponse response = AppModule.getInstance().getHttpPlus().getUserInfo();
        TranscodeUploader.logInfo("===", "getUserInfoAndSave--msg=" + response.message);
        // Only code 0 leads to saving; any other code leaves the stored user data untouched.
        if (response.code == 0) {
            User user = response.body;
            if (user != null) {
                UserStore.saveUser(user);
                ScreenUtil.updateUserCache(MyApplication.getAppContext());
            }
        }
        return new UserEvent(response.code, response.message, response.body);
    }
}
