/*
 * Fetches posts for a tag key and push time via listByTag and returns a PostListEvent that also
 * carries the reply's count and the presenter's Tag.
 */
package app.presenter;

import app.event.PostListEvent;
import app.user.UserStore;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class TagPostListInteractor implements Interactor {

    private final String key;
    private final Long pushTime;
    private BallParkPostPresenter presenter;

    public TagPostListInteractor(BallParkPostPresenter presenter, String key, Long pushTime) {
        this.presenter=presenter;
        this.key=key;
        this.pushTime = pushTime;
    }
    @Override
    public Object invoke() {
        // UserStore.getUser() is called here, so a user must be stored when invoke runs.
        String id = UserStore.getUser().getId();
        Response response = AppModule.getInstance().getHttpServicePlusHttps().listByTag(key, pushTime);
        PostListEvent event=new PostListEvent(response.code,response.message,response.body.postList);
        event.setCount(response.body.count);
        event.setTag(presenter.Tag);
        return event;
    }
}
