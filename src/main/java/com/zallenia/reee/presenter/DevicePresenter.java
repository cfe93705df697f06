/*
 * Sends this device's push token and device id to the server in the background and reports the
 * answer to the view as an AccountResponse. Success and failure both end in onAccountResult. A
 * failure arrives as a BaseEvent and keeps only its code and message.
 */
package com.zallenia.reee.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.event.AccountResponse;
import com.zallenia.reee.model.DeviceTokenRequest;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.view.AccountView;

import app.event.BaseEvent;
import app.util.ScreenUtil;

/**
 * Registers this device's push token for the logged-in user.
 */
public class DevicePresenter extends Presenter<AccountView> {

    public DevicePresenter(AccountView view) {
        super(view);
    }

    /**
     * userToken is the session the device is registered for; the request itself goes out with the
     * stored session token.
     */
    public void registerPushToken(String userToken, final String deviceToken) {
        super.onExecute(() -> {
            // The body is the JSON of the device token plus ScreenUtil's device id, sent through
            // AppModule's HTTPS client.
            Response response = AppModule.getInstance().getHttpServicePlusHttps().setDeviceToken(
                    new TypedJsonString(new Gson().toJson(new DeviceTokenRequest(deviceToken, ScreenUtil.getDeviceId()))));
            // The code and message are passed through unmapped, so the view sees the service's own
            // success code.
            return new AccountResponse(response.code, response.message);
        });
    }

    public void onEvent(AccountResponse response) {
        view.onAccountResult(response);
    }

    @Override
    public void onEvent(BaseEvent event) {
        view.onAccountResult(new AccountResponse(event.code, event.message));
    }
}
