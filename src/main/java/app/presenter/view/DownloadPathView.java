/*
 * Declares the single view callback, which receives a PayDownEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PayDownEvent;

public interface DownloadPathView extends PresenterView {
    void onDownloadPathGot(PayDownEvent event);
}
