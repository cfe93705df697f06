/*
 * Declares the single view callback, which receives a NoArgEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.NoArgEvent;

public interface UserRecommendView extends PresenterView{

    void onUserRecommendDataLoaded(NoArgEvent event);

}
