/*
 * Fetches one page of ball-park posts for a key and push time through the getHttpServicePlusHttps
 * client and turns the reply into a PostListEvent stamped with the presenter's Tag.
 */
package app.presenter;

import app.event.PostListEvent;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class BallParkPostInteractor2 implements Interactor  {

    private final String key;
    private final Long pushTime;
    private BallParkPostPresenter presenter;

    public BallParkPostInteractor2(BallParkPostPresenter presenter, String key, Long pushTime) {
        this.presenter=presenter;
        this.key=key;
        this.pushTime= pushTime;
    }



    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpServicePlusHttps().loadBallParkPagePost(key, pushTime);
        // The body must be non-null here, since postList is read from it directly.
        PostListEvent event=new PostListEvent(response.code,response.message,response.body.postList);
        event.setTag(presenter.Tag);
        return event;
    }
}
