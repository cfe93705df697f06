/*
 * Presenter view whose single callback delivers the check-in result as a ResponseDataEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ResponseDataEvent;

public interface CheckInView extends PresenterView {
    void checkInCallBack(ResponseDataEvent responseDataEvent);
}
