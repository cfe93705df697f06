/*
 * Presenter view whose single callback, onCodeSend, receives a JumpEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.JumpEvent;

public interface CodeSendView extends PresenterView {
    void onCodeSend(JumpEvent codeSendEvent);
}
