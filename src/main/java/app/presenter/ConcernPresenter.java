/*
 * Loads one of four user lists (follows, fans, another user's fans, ball park stars) through a
 * separate interactor for each, and forwards every UserListEvent2 to the view's
 * onConcernListLoaded. Each load method records a tag from 1 to 4 plus its arguments, so
 * tokenHasBeenRefreshed can repeat the last load. With tag still 0, nothing has been loaded and
 * the retry does nothing.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.UserListEvent2;
import app.presenter.view.ConcernListView;

public class ConcernPresenter extends Presenter<ConcernListView> {

    public String id;
    /**
     * 1 follows, 2 fans, 3 another user's fans, 4 ball park stars; each load method sets it before
     * starting its interactor.
     */
    public int tag = 0;
    public String user;

    public ConcernPresenter(ConcernListView view) {
        super(view);
    }

    public void loadConcernList(String id) {
        tag = 1;
        this.id = id;
        super.onExecute(new ConcernListInteractor(this, id));
    }

    public void loadFansList(String id) {
        tag = 2;
        this.id = id;
        user = user;
        super.onExecute(new FansListInteractor(this, id));
    }

    public void loadOtherUserFansList(String user,String id) {
        tag = 3;
        this.id = id;
        this.user = user;
        super.onExecute(new OtherFansListInteractor(this, user,id));
    }

    public void loadBallParkStarList(String id) {
        tag = 4;
        this.id = id;
        super.onExecute(new BallParkStarListInteractor(this, id));
    }

    public void onEvent(UserListEvent2 event) {
        view.onConcernListLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if(tag == 1) {
            loadConcernList(id);
        }else if(tag == 2) {
            loadFansList(id);
        }else if(tag == 3) {
            loadOtherUserFansList(user,id);
        }else if(tag == 4) {
            loadBallParkStarList(id);
        }
    }
}
