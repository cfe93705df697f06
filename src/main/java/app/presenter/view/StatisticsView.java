/*
 * Declares the single view callback, which receives a ShareEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ShareEvent;

public interface StatisticsView extends PresenterView {
    void onStatistics(ShareEvent event);
}
