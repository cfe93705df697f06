/*
 * Declares the single view callback, which receives a NoticeListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.NoticeListEvent;

public interface SystemNewsView extends PresenterView {

    void onSystemNewsLoaded(NoticeListEvent event);

}
