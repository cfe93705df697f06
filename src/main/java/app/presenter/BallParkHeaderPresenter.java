/*
 * Loads header data for an id and a user id through a BallparkHeaderInteractor and passes
 * ResponseEventE events to the view's header callback.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ResponseEventE;
import app.presenter.view.BallParkHeaderView;

public class BallParkHeaderPresenter extends Presenter<BallParkHeaderView> {
    public String id;
    public String userid;

    public BallParkHeaderPresenter(BallParkHeaderView view) {
        super(view);
    }

    /**
     * Both ids are stored before the request runs, so tokenHasBeenRefreshed can repeat the same
     * load.
     */
    public void loadBallParkHeaderData(final String id,final String userId) {
        this.id=id;
        this.userid=userId;
        super.onExecute(new BallparkHeaderInteractor(this, id,userId));
    }

    public void onEvent(final ResponseEventE event) {
        view.onBallParkHeaderLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        loadBallParkHeaderData(id, userid);
    }
}
