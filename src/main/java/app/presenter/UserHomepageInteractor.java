/*
 * Loads homepage posts for a key and push time via userHomepage and returns a PostListEvent that
 * also carries the reply's user and the presenter's Tag.
 */
package app.presenter;

import app.event.PostListEvent;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class UserHomepageInteractor implements Interactor {

    private final String key;
    private final Long pushTime;
    private BallParkPostPresenter presenter;

    public UserHomepageInteractor(BallParkPostPresenter presenter, String key, Long pushTime) {
        this.presenter=presenter;
        this.key=key;
        this.pushTime = pushTime;
    }
    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpServicePlusHttps().userHomepage(key, pushTime);
        PostListEvent event=new PostListEvent(response.code,response.message,response.body.postList);
        // The body must be non-null, since both postList and user are read from it.
        event.setUser(response.body.user);
        event.setTag(presenter.Tag);
        return event;
    }
}
