/*
 * Declares the single view callback, which receives a CommendEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CommendEvent;

public interface CommendView extends PresenterView {
    void onAddOrRemoveCommend(CommendEvent event);
}
