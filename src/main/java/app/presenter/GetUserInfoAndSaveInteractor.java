/*
 * Fetches the current user's info. On code 0 with a body, it saves the user in UserStore and
 * updates the screen size from the application context. The reply is returned as a UserEvent
 * whatever the outcome. RegisterPresenter queues it after a successful register.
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

public class GetUserInfoAndSaveInteractor implements Interactor{
    public final RegisterPresenter presenter;

    public GetUserInfoAndSaveInteractor(RegisterPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "getUserInfoAndSave");
        UserResponse response = AppModule.getInstance().getHttpPlus().getUserInfo();
        TranscodeUploader.logInfo("===", "getUserInfoAndSave--msg=" + response.message);
        // Both checks are needed: a non-zero code or a null body skips the saving, but the event
        // is still built.
        if (response.code == 0) {
            if (response.body != null) {
                UserStore.saveUser(response.body);
                ScreenUtil.updateScreenSize(MyApplication.getAppContext());
            }
        }
        return new UserEvent(response.code, response.message, response.body);
    }
}
