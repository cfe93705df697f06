package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.BallparkHomePageEvent;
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

    public void onEvent(BallparkHomePageEvent event) {
        view.onBallparkHomePageDataLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        loadBallparkHomepageData(id);
    }
}
