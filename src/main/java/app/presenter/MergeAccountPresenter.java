/*
 * Starts an account merge for a weixinId and keeps that id so tokenHasBeenRefreshed can send the
 * same merge again. Each resulting ZoneEvent is passed to the view's mergeAccount.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ZoneEvent;
import app.presenter.view.MergeAccountView;

public class MergeAccountPresenter extends Presenter<MergeAccountView> {
    public String weixinId;

    public MergeAccountPresenter(MergeAccountView view) {
        super(view);
    }

    public void mergeAccount(String weixinId) {
        this.weixinId = weixinId;
        super.onExecute(new MergeAccountInteractor(this, weixinId));
    }

    public void onEvent(ZoneEvent event) {
        view.mergeAccount(event);
    }


    @Override
    public void tokenHasBeenRefreshed() {
        mergeAccount(weixinId);
    }
}
