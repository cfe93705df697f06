/*
 * Presenter view whose single callback receives a BaseResponsEvent carrying a payload of type T.
 */
package app.competition.view;

import com.zallenia.reee.mvp.presenter.PresenterView;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

public interface CareerCollectView<T> extends PresenterView {
    void careerCollectCallBack(BaseResponsEvent<T> event);
}
