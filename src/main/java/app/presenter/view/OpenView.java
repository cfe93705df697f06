/*
 * Declares the single view callback, which receives an OpenStatusEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.OpenStatusEvent;

public interface OpenView extends PresenterView {
    void open(OpenStatusEvent event);
}
