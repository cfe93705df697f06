/*
 * Saves the user's profile and then reads the user back, both inside one background task, and
 * reports to onSaveResult as an ApiResponse. A nonzero code from the save passes through with no
 * user. After a good save, the result of the read decides the outcome: 0 becomes 1 with the fresh
 * user, and any other code passes through. Failures reported as a BaseEvent keep only their code
 * and message.
 */
package com.zallenia.reee.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.UserResponse;
import com.zallenia.reee.model.request.EditUserInfoRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.OnSaveListener;
import com.zallenia.reee.response.ApiResponse;

import app.event.BaseEvent;

/**
 * Saves the whole profile; a successful save comes back with the user as the server now has it.
 */
public class ProfilePresenter extends Presenter<OnSaveListener> {

    public ProfilePresenter(OnSaveListener view) {
        super(view);
    }

    /**
     * Every field is sent, changed or not. type is 0 for an edit by the user.
     */
    public void updateProfile(final String nickname, final String gender, final String avatar, final String address,
                              final String jerseyNo, final String position, final String sign, int type) {
        super.onExecute(() -> {
            // All seven fields are serialised by Gson, which by default omits the ones that are
            // null.
            Response response = AppModule.getInstance().getHttpPlus().commitUserInfo(new TypedJsonString(new Gson().toJson(
                    new EditUserInfoRequest(nickname, gender, avatar, address, jerseyNo, position, sign))));
            // The user service answers 0 for success; the screens take 1.
            if (response.code != 0) {
                return new ApiResponse(response.code, response.message, null);
            }
            UserResponse userResponse = AppModule.getInstance().getHttpPlus().getUserInfo();
            // For example, a save answering 0 followed by a read answering 0 gives code 1 with the
            // body. If the read answers 500 instead, the result is 500 with its message, even
            // though the save went through.
            return new ApiResponse(userResponse.code == 0 ? 1 : userResponse.code, userResponse.message, userResponse.body);
        });
    }

    public void onEvent(ApiResponse response) {
        view.onSaveResult(response);
    }

    @Override
    public void onEvent(BaseEvent event) {
        view.onSaveResult(new ApiResponse(event.code, event.message, null));
    }
}
