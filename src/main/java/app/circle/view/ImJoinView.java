/*
 * Presenter view whose single callback, JoinIMCallBack, receives a JoinIMEvent result.
 */
package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.JoinIMEvent;

public interface ImJoinView extends PresenterView {

    void JoinIMCallBack(JoinIMEvent event);
}
