/*
 * Presenter view whose single callback, destroyResult, receives a StatusEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.StatusEvent;

public interface DestroyView extends PresenterView {
    void destroyResult(StatusEvent otherStatusEvent);
}
