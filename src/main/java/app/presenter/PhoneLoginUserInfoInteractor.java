/*
 * Fetches the signed-in user's profile after a phone login. When the code is 0 and a user comes
 * back, it saves the user to UserStore and updates ScreenUtil's user cache. A UserEvent with the
 * code, the message and the body is returned whether or not anything was saved.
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

public class PhoneLoginUserInfoInteractor implements Interactor {
    public final PhoneLoginPresenter presenter;

    public PhoneLoginUserInfoInteractor(PhoneLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "getUserInfoAndSave");
        UserResponse response = AppModule.getInstance().getHttpPlus().getUserInfo();
        TranscodeUploader.logInfo("===", "getUserInfoAndSave--msg=" + response.message);
        if (response.code == 0) {
            User user = response.body;
            // A success code with no user skips both saves, but the event is still returned.
            if (user != null) {
                UserStore.saveUser(user);
                ScreenUtil.updateUserCache(MyApplication.getAppContext());
            }
        }
        return new UserEvent(response.code, response.message, response.body);
    }
}
