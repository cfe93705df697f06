/*
 * Declares the single view callback, which receives a PayDownDataEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PayDownDataEvent;

public interface CheckDownloadView extends PresenterView {

    void onCheckDownload(PayDownDataEvent event);
}
