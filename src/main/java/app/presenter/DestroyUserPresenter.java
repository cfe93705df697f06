/*
 * Deletes the user's account by running ClearUserInteractor and forwards the resulting StatusEvent
 * to the view. It needs no stored arguments, so a token refresh simply issues the request again.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.StatusEvent;
import app.presenter.view.DestroyView;

/**
 * 注销账号
 */

public class DestroyUserPresenter extends Presenter<DestroyView> {

    public DestroyUserPresenter(DestroyView view) {
        super(view);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        destroyUser();
    }

    /**
     * 注销账号
     */
    public void destroyUser() {
        super.onExecute(new ClearUserInteractor(this));
    }

    public void onEvent (StatusEvent statusEvent){
        view.destroyResult(statusEvent);
    }
}
