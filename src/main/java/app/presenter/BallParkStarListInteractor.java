/*
 * Fetches the ball park star list for one id over the HTTPS client, logs the id and the reply
 * message, and returns a UserListEvent2 with the return code, message and star list.
 * ConcernPresenter creates it in loadBallParkStarList and passes it to onExecute.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserListEvent2;
import app.util.TranscodeUploader;

public class BallParkStarListInteractor implements Interactor {
    public final ConcernPresenter presenter;
    public final String id;

    public BallParkStarListInteractor(ConcernPresenter presenter, String id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public Object invoke() {

        TranscodeUploader.logInfo("===","loadBallParkStarList------id="+id);
        Response response = AppModule.getInstance().getHttps().getBallParkStarList(id);
        TranscodeUploader.logInfo("===","loadBallParkStarList==="+response.header.msg);
        // The total argument is fixed at 0 here, while the follow and fans list interactors pass
        // response.data.total.
        return new UserListEvent2(response.header.ret, response.header.msg, response.data.starList,0);
    }
}
