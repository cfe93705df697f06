/*
 * Declares the single view callback, which receives a ZoneEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ZoneEvent;

public interface MergeAccountView extends PresenterView {
    void mergeAccount(ZoneEvent event);
}
