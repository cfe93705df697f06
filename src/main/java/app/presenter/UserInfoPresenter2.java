/*
 * Starts a user info fetch whose UserEvent goes to the view, and a refresh repeats that fetch.
 * error queues ErrorInteractor, whose BaseEvent is a different type from the UserEvent that
 * onEvent accepts.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.UserEvent;
import app.presenter.view.UserInfoView;
import app.util.TranscodeUploader;

public class UserInfoPresenter2 extends Presenter<UserInfoView> {
    public UserInfoPresenter2(UserInfoView view) {
        super(view);
    }


    public void getUserInfo() {
        onExecute(new GetUserInfoInteractor(this));
    }
    public void error() {
        TranscodeUploader.logInfo("===", "error发送");
        onExecute(new ErrorInteractor(this));
    }

    public void onEvent(UserEvent event) {
        view.userInfoLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getUserInfo();
    }
}
