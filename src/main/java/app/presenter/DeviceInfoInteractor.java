/*
 * Submits a device-info string through sbumitDeviceInfo and returns the reply as a VideoDataEvent.
 */
package app.presenter;

import app.event.VideoDataEvent;

import com.zallenia.reee.model.network.SaveVideoResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class DeviceInfoInteractor implements Interactor {

    private final String deviceInfo;
    private DeviceInfoPresenter presenter;

    public DeviceInfoInteractor(DeviceInfoPresenter presenter, String deviceInfo) {
        this.presenter=presenter;
        this.deviceInfo=deviceInfo;
    }

    @Override
    public Object invoke() {
        // The string goes into a TypedJsonString with no serialization here, so it should already
        // be JSON.
        SaveVideoResponse response = AppModule.getInstance().getHttps().sbumitDeviceInfo(new TypedJsonString(deviceInfo));
        // response.data is handed to the event as it is.
        return new VideoDataEvent(response.header.ret, response.header.msg,response.data);
    }
}
