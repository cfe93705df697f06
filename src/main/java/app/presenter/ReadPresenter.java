/*
 * Starts a ReadInteractor for a stadium id and keeps that id so tokenHasBeenRefreshed can send the
 * same read again. Each ReloadEvent goes to the view's onReaded.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ReloadEvent;
import app.presenter.view.ReadView;

public class ReadPresenter extends Presenter<ReadView> {

    public String stadiumId;

    public ReadPresenter(ReadView view) {
        super(view);
    }

    public void read(String stadiumId) {
        this.stadiumId = stadiumId;
        super.onExecute(new ReadInteractor(this, stadiumId));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        read(stadiumId);
    }

    public void onEvent(ReloadEvent event) {
        view.onReaded(event);
    }

}
