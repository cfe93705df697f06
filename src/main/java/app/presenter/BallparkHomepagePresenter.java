/*
 * Starts the homepage load for an id through BallparkHomepageInteractor and forwards each
 * ResponseEventF it receives to the view. The id is saved so tokenHasBeenRefreshed can repeat the
 * load; if no load has run yet, the refresh sends a null id.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ResponseEventF;
import app.presenter.view.BallparkHomePageView;

public class BallparkHomepagePresenter extends Presenter<BallparkHomePageView> {
    public BallparkHomepagePresenter(BallparkHomePageView v) {
        super(v);
    }

    public String id;

    public void loadBallparkHomepageData(final String id) {
        this.id = id;
        super.onExecute(new BallparkHomepageInteractor(this, id));
    }

    public void onEvent(ResponseEventF event) {
        view.onBallparkHomePageDataLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        loadBallparkHomepageData(id);
    }
}
