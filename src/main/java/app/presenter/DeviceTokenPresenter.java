/*
 * Submits a device token and device info pair through SetDeviceTokenInteractor and logs whether
 * the LaunchEvent reply reports success. The pair is stored only after both strings pass the
 * emptiness check, so tokenHasBeenRefreshed resends the last accepted pair.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.Log;

import app.event.LaunchEvent;
import app.presenter.view.BlankPresenterView;
import app.util.TranscodeUploader;
import com.zallenia.reee.mvp.presenter.Presenter;

public class DeviceTokenPresenter extends Presenter<BlankPresenterView> {
    public String deviceInfo;
    public String deviceToken;

    public DeviceTokenPresenter(BlankPresenterView p) {
        super(p);
    }


    public void onEvent(LaunchEvent event) {
        // Only code 1 counts as success; any other code logs the event's message.
        if (1 == event.code) {
            TranscodeUploader.logInfo("SetDeviceTokenPresenter", "Token提交成功");
        } else {
            TranscodeUploader.logInfo("SetDeviceTokenPresenter", new StringBuilder().append(
                    "Token提交失败，原因：").append(event.message).toString());
        }
    }

    public void setDeviceToken(String deviceToken, String deviceInfo) {
        // TextUtils.isEmpty treats null and "" alike; either missing value logs both and returns,
        // leaving the stored pair unchanged.
        if (TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(deviceInfo)) {
            Log.e("XGPushManager", new StringBuilder().append("XGPushManager deviceToken=")
                    .append(deviceToken).append("\t deviceInfo=")
                    .append(deviceInfo).toString());
            return;
        }

        this.deviceInfo = deviceInfo;
        this.deviceToken = deviceToken;

        super.onExecute(new SetDeviceTokenInteractor(this, deviceToken, deviceInfo));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        setDeviceToken(deviceToken, deviceInfo);
    }
}
