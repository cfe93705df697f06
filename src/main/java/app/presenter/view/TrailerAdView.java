/*
 * Declares the single view callback, which receives a TrailerAdEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TrailerAdEvent;

public interface TrailerAdView extends PresenterView {
    void trailerAdBack(TrailerAdEvent event);
}
