/*
 * Declares the single view callback, which receives a SessionEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.SessionEvent;

public interface CodeView extends PresenterView {
    void getCode(SessionEvent event);
}
