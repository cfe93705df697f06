/*
 * Presenter view whose one callback receives the direction team rank list as BaseResponsEvent of
 * T.
 */
package app.competition.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface DirectionTeamRankView<T> extends PresenterView {
    void getDirectionTeamRankPublicShowList(BaseResponsEvent<T> event);

}
