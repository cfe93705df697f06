/*
 * Declares the single view callback, which receives a CancelEvent2.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CancelEvent2;

public interface CommentedView extends PresenterView {
    void onCommented(CancelEvent2 event);
}
