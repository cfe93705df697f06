/*
 * Declares the single view callback, whose loaded result arrives typed as a LogoutEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.LogoutEvent;

public interface RecommendDataView extends PresenterView{

    /*
     *  获取推荐数据
     */
    void onRecommendDataLoaded(LogoutEvent event);

}
