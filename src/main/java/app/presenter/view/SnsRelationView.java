/*
 * Declares the single view callback, which receives a MessageDataEvent result.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.MessageDataEvent;

public interface SnsRelationView extends PresenterView {
    void getSnsRelationCallBack(MessageDataEvent event);
}
