/*
 * Declares the single view callback, which receives a VideoDataEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.VideoDataEvent;

public interface DeviceInfoView extends PresenterView {
    void subimtDeviceInfo(VideoDataEvent event);
}
