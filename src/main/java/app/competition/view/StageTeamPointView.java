/*
 * Presenter view whose single callback receives stage team points as BaseResponsEvent of T.
 */
package app.competition.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface StageTeamPointView<T> extends PresenterView {
    void getStageTeamPointCallBack(BaseResponsEvent<T> event);

}
