package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DorroLixTypeEvent;

/**
 * View callback for the appoint-park request; the result is a DorroLixTypeEvent.
 */
public interface AppointParkView extends PresenterView {
    void appointParkCallBack(DorroLixTypeEvent event);
}
