/*
 * Presenter view whose single callback receives the match list as BaseResponsEvent of T.
 */
package app.competition.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface MatchListView<T> extends PresenterView {
    void getMatchListCallBack(BaseResponsEvent<T> event);
}
