/*
 * Presenter view whose single callback, onReportCallback, receives a CancelEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CancelEvent;

public interface ReportView extends PresenterView {
    void onReportCallback(CancelEvent resetPswdEvent);
}
