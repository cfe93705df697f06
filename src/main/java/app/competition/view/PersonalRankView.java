/*
 * Presenter view whose single callback receives personal rank data as BaseResponsEvent of T.
 */
package app.competition.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface PersonalRankView<T> extends PresenterView {
    void getPersonalRankPublicShowList(BaseResponsEvent<T> event);

}
