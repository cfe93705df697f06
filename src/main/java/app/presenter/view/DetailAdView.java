/*
 * Presenter view whose single callback receives a loaded DetailAdEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DetailAdEvent;

public interface DetailAdView extends PresenterView {
    void onDetailAdLoaded(DetailAdEvent event);
}
