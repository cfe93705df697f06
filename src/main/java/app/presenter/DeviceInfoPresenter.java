/*
 * Sends a device-information string through DeviceInfoInteractor and hands the resulting
 * VideoDataEvent to the view; the last string is kept so a token refresh sends it again.
 */
package app.presenter;

import app.event.VideoDataEvent;
import app.presenter.view.DeviceInfoView;

import com.zallenia.reee.mvp.presenter.Presenter;

public class DeviceInfoPresenter extends Presenter<DeviceInfoView> {

    public String deviceInfo;

    public DeviceInfoPresenter(DeviceInfoView view) {
        super(view);
    }

    public void submitDeviceInfo(String deviceInfo) {
        this.deviceInfo=deviceInfo;
        super.onExecute(new DeviceInfoInteractor(this,deviceInfo));
    }

    public void onEvent(VideoDataEvent event) {
        view.subimtDeviceInfo(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        submitDeviceInfo(deviceInfo);
    }
}
