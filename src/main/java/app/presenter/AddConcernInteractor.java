/*
 * Performs the add-follow request for one user ID. It turns the reply header's code and message,
 * and the relation from the reply data, into a FollowEvent2, the event type that
 * ConcernPresenter2.onEvent passes to its view.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.FollowEvent2;
import app.util.TranscodeUploader;

public class AddConcernInteractor implements Interactor {

    public final ConcernPresenter2 presenter;
    public final String follow;

    public AddConcernInteractor(ConcernPresenter2 presenter, String follow) {
        this.presenter = presenter;
        this.follow = follow;
    }

    @Override
    public Object invoke() {
        Response resp = AppModule.getInstance().getHttps().addConcern(follow);
        TranscodeUploader.logInfo("===", "resp.header.msg=" + resp.header.msg);
        FollowEvent2 event = new FollowEvent2(resp.header.ret, resp.header.msg,resp.data.relation);
        // The event also carries the followed user ID, so it names the user this result belongs
        // to.
        event.setUserId(follow);
        return event;
    }
}
