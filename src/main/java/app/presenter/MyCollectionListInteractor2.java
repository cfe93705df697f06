/*
 * Fetches the collection list for a push time via myCollectionList and returns it as a
 * PostListEvent carrying the presenter's Tag.
 */
package app.presenter;

import app.event.PostListEvent;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class MyCollectionListInteractor2 implements Interactor {

    private final Long pushTime;
    private BallParkPostPresenter presenter;

    public MyCollectionListInteractor2(BallParkPostPresenter presenter, Long pushTime) {
        this.presenter=presenter;
        this.pushTime=pushTime;

    }
    @Override
    public Object invoke() {
        Response response;
        response = AppModule.getInstance().getHttpServicePlusHttps().myCollectionList(pushTime);
        PostListEvent event = new PostListEvent(response.code, response.message, response.body.postList);
        // Tag is read from the presenter when invoke runs, not when the interactor is built.
        event.setTag(presenter.Tag);
        return event;
    }
}
