/*
 * Presenter view whose single callback receives match event rank data as BaseResponsEvent of T.
 */
package app.competition.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface MatchEventRankView<T> extends PresenterView {
    void getMatchEventRank(BaseResponsEvent<T> event);
}
