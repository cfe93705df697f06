/*
 * Presenter view whose single callback receives the great video list as an untyped
 * BaseResponsEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface GreatVideoView extends PresenterView {
    void getGreatVideoList(BaseResponsEvent baseResponsEvent);

}
