package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DorroLixBodyResultEvent;

/**
 * View callback that delivers play records as a DorroLixBodyResultEvent.
 */
public interface PlayRecordView extends PresenterView {
    void playRecordCallBack(DorroLixBodyResultEvent event);
}
