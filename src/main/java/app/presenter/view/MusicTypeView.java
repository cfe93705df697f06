/*
 * Declares the single view callback, which receives a MusicSelectEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.MusicSelectEvent;

public interface MusicTypeView extends PresenterView {
    void onMusicTypeLoaded(MusicSelectEvent event);
}
