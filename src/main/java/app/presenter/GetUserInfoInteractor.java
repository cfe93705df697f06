/*
 * Fetches the current user's info and returns its code, message and body as a UserEvent for
 * UserInfoPresenter2, without storing anything, unlike GetUserInfoAndSaveInteractor.
 */
package app.presenter;

import com.zallenia.reee.model.network.UserResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserEvent;

public class GetUserInfoInteractor implements Interactor {

    public final UserInfoPresenter2 presenter;

    public GetUserInfoInteractor(UserInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        UserResponse response = AppModule.getInstance().getHttpPlus().getUserInfo();
        return new UserEvent(response.code, response.message, response.body);
    }
}
