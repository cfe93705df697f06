/*
 * Starts SystemNewsInteractor and hands its NoticeListEvent to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.NoticeListEvent;
import app.presenter.view.SystemNewsView;

public class SystemNewsPresenter extends Presenter<SystemNewsView> {

    public SystemNewsPresenter(SystemNewsView view) {
        super(view);
    }

    @Override
    public void tokenHasBeenRefreshed() {

    }

    public void loadSystemNewList() {
        super.onExecute(new SystemNewsInteractor(this));
    }

    public void onEvent(NoticeListEvent event) {
        view.onSystemNewsLoaded(event);
    }
}
