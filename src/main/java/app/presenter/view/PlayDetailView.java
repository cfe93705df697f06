/*
 * Declares the single view callback, which receives a PostDetailEvent result.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PostDetailEvent;

public interface PlayDetailView extends PresenterView {
    void onPlayDetailDataLoaded(PostDetailEvent event);
}
