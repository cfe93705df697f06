/*
 * Fetches the recommend list for the stored user's id plus sort, key and id. It returns a
 * PostListEvent that also carries the slide-show and recommend-position lists and is tagged with
 * the presenter's Tag.
 */
package app.presenter;

import app.event.PostListEvent;
import app.user.UserStore;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class RecommendListInteractor implements Interactor {

    private final Integer sort;
    private final String key;
    private final String id;
    private BallParkPostPresenter presenter;


    public RecommendListInteractor(BallParkPostPresenter presenter, Integer sort, String key, String id) {
        this.presenter = presenter;
        this.sort = sort;
        this.key = key;
        this.id = id;

    }

    @Override
    public Object invoke() {
        // The user id is read at invoke time, so UserStore must hold a user by then.
        String userId = UserStore.getUser().getId();
        Response response = AppModule.getInstance().getHttpServicePlusHttps().getRecommendList(userId, sort, key, id);
        PostListEvent event = new PostListEvent(response.code, response.message, response.body.postList, response.body.slideShowList, response.body.recommendPositionList);
        event.setTag(presenter.Tag);
        return event;
    }
}
