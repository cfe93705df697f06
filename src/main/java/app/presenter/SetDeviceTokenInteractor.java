/*
 * Serializes the token and info into a DeviceTokenRequest JSON string with Gson, sends it through
 * getHttpServicePlusHttps() wrapped in a TypedJsonString, and returns a LaunchEvent of the reply's
 * ret and msg for DeviceTokenPresenter.
 */
package app.presenter;

import app.event.LaunchEvent;
import com.google.gson.Gson;
import com.zallenia.reee.model.DeviceTokenRequest;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class SetDeviceTokenInteractor implements Interactor {
    private final DeviceTokenPresenter deviceTokenPresenter;
    private final String deviceToken;
    private final String deviceInfo;

    public SetDeviceTokenInteractor(DeviceTokenPresenter presenter, String deviceToken, String deviceInfo) {
        deviceTokenPresenter = presenter;
        this.deviceToken = deviceToken;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public Object invoke() {
        Gson gson = new Gson();
        // When DeviceTokenPresenter builds this interactor, both values are non-empty, since it
        // checks them first.
        String postJson = gson.toJson(new DeviceTokenRequest(deviceToken, deviceInfo));
        Response response = AppModule.getInstance().getHttpServicePlusHttps().setDeviceToken(new TypedJsonString(postJson));
        return new LaunchEvent(response.header.ret, response.header.msg);
    }
}
