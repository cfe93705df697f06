/*
 * Fetches the ballpark header for an id and a user id over the client from
 * getHttpServicePlusHttps. It wraps the response's code, message and body in a ResponseEventE.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ResponseEventE;

public class BallparkHeaderInteractor implements Interactor {
    public final BallParkHeaderPresenter presenter;
    public final String id;
    public final String userId;

    public BallparkHeaderInteractor(BallParkHeaderPresenter presenter, String id,final String userId) {
        this.presenter = presenter;
        this.id = id;
        this.userId = userId;
    }

    @Override
    public Object invoke() {
        Response result = AppModule.getInstance().getHttpServicePlusHttps().getBallParkHeader(id,userId);
        return new ResponseEventE(result.code, result.message, result.body);
    }
}
