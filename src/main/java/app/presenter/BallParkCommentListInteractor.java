/*
 * Fetches the review list for a stadium by id through getHttpServicePlusHttps() and wraps the
 * response's code, message and body in a ResponseEventD.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ResponseEventD;

/**
 * 球场评价列表
 */

public class BallParkCommentListInteractor implements Interactor {

    private final BallparkCommentPresenter presenter;
    private final String id;
    private final String stadium;

    public BallParkCommentListInteractor(BallparkCommentPresenter presenter,String id,String stadium){
        this.presenter = presenter;
        this.id = id;
        this.stadium = stadium;
    }

    @Override
    public Object invoke() {
        // This service's Response exposes code, message and body directly rather than through a
        // header.
        Response response = AppModule.getInstance().getHttpServicePlusHttps().getBallParkCommentList(id, stadium);
        return new ResponseEventD(response.code, response.message, response.body);
    }
}
