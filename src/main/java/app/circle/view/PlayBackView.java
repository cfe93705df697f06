package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DorroLixBodyEvent;

/**
 * View callback for circle playback data, carried as a DorroLixBodyEvent.
 */
public interface PlayBackView extends PresenterView {
    void playBackCallback(DorroLixBodyEvent dorroLixBodyEvent);
}
