/*
 * Presenter view whose single callback receives team rank data as BaseResponsEvent of T.
 */
package app.competition.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface TeamRankView<T> extends PresenterView {
    void getTeamRankPublicShowList(BaseResponsEvent<T> event);

}
