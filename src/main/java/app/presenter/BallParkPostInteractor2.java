package app.presenter;

import app.event.PostListEvent;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

/**
 * Loads the posts for a ball park page key, paged by pushTime.
 */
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
        // The key and pushTime are passed straight through; a null pushTime is sent as given.
        Response feelPostList2 = AppModule.getInstance().getHttpServicePlusHttps().loadBallParkPagePost(key, pushTime);
        PostListEvent de=new PostListEvent(feelPostList2.code,feelPostList2.message,feelPostList2.body.postList);
        de.setTag(presenter.Tag);
        return de;
    }
}
