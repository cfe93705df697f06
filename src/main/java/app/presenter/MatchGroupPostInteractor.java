/*
 * Loads the posts of one match group from a push time and returns them as a PostListEvent tagged
 * with the requesting presenter's Tag.
 */
package app.presenter;

import app.event.PostListEvent;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class MatchGroupPostInteractor implements Interactor {
    public final String matchGroupId;
    public final Long pushTime;
    public final BallParkPostPresenter presenter;

    public MatchGroupPostInteractor(BallParkPostPresenter presenter,String matchGroupId, Long pushTime) {
        this.presenter=presenter;
        this.matchGroupId = matchGroupId;
        this.pushTime = pushTime;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpServicePlusHttps().matchGroupPostList(matchGroupId,pushTime);
         PostListEvent event=new PostListEvent(response.code,response.message,response.body.postList);
        // The tag is read from the presenter when the request finishes, letting the shared
        // post-list callback tell this list from the presenter's other loads.
        event.setTag(presenter.Tag);
        return event;
    }
}
