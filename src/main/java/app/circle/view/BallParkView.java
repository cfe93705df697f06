/*
 * Presenter view with one callback, ballParkCallBack, which receives a DorroLixTypeDefaultEvent.
 */
package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DorroLixTypeDefaultEvent;

public interface BallParkView extends PresenterView {
    void ballParkCallBack(DorroLixTypeDefaultEvent event);
}
