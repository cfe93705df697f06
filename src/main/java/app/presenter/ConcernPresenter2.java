/*
 * Starts add-follow or remove-follow requests for one user ID and remembers which one ran last, so
 * that a token refresh sends the same request again. Results arrive as FollowEvent2 and go
 * straight to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.FollowEvent2;
import app.presenter.view.ConcernView;

public class ConcernPresenter2 extends Presenter<ConcernView> {
    public ConcernPresenter2(ConcernView view) {
        super(view);
    }
    public String follow;
    /**
     * 0 until a request is made, and a refresh then does nothing; 1 after addConcern; 2 after
     * removeConcern.
     */
    public   int tag = 0;
    public void addConcern(String follow) {
        this.follow = follow;
        tag = 1;
        onExecute(new AddConcernInteractor(this, follow));
    }

    public void removeConcern(String follow) {
        this.follow = follow;
        tag = 2;
        onExecute(new RemoveConcernInteractor(this, follow));
    }

    public void onEvent(FollowEvent2 event) {
         view.onConcernLoaded(event);
    }


    @Override
    public void tokenHasBeenRefreshed() {
        if (tag == 1) {
            addConcern(follow);
        } else if (tag == 2) {
            removeConcern(follow);
        }
    }
}
