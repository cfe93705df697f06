/*
 * Declares the single view callback, which receives a VideoResultHolder.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.VideoResultHolder;

public interface EventView extends PresenterView {

    void getEvent(VideoResultHolder event);

}
