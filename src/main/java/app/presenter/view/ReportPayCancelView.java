/*
 * Declares the single view callback, which receives a ToastEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ToastEvent;

public interface ReportPayCancelView extends PresenterView {
    void onReportPayCancelCallBack(ToastEvent event);
}
