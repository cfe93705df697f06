/*
 * Declares the single view callback, which receives a ChannelEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ChannelEvent;

public interface AppraiseSentView extends PresenterView {
    void onAppraiseSentCallBack(ChannelEvent event);
}
