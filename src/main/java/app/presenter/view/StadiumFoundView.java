/*
 * Declares the single view callback, which receives a StadiumListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.StadiumListEvent;

public interface StadiumFoundView extends PresenterView{
    void onStadiumFound(StadiumListEvent event);
}
