/*
 * Requests the comment list for a stadium and id, and passes the resulting ResponseEventD to the
 * view. The arguments are kept in fields so tokenHasBeenRefreshed can send the same request again;
 * before any load, both are null and that null pair is what gets resent.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ResponseEventD;
import app.presenter.view.BallParkCommentView;

public class BallparkCommentPresenter extends Presenter<BallParkCommentView> {
    public String stadium;
    public String id;

    public BallparkCommentPresenter(BallParkCommentView v) {
        super(v);
    }

    public void loadCommentData(final String stadium, final String id) {
        this.stadium = stadium;
        this.id = id;
        // The interactor takes id before stadium, the reverse of this method's parameter order.
        super.onExecute(new BallParkCommentListInteractor(this,id,stadium));
    }


    @Override
    public void tokenHasBeenRefreshed() {
        loadCommentData(stadium, id);
    }

    public void onEvent(ResponseEventD result) {
        view.onBallParkCommentLoaded(result);
    }
}
