/*
 * Declares the single view callback, which receives a MusicListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.MusicListEvent;

public interface MusicListView extends PresenterView {
    void onMusicListLoaded(MusicListEvent event);
}
