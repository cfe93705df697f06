/*
 * Sends the remove-follow request for a user ID, logs the reply's message and code, and returns a
 * FollowEvent2.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.FollowEvent2;
import app.util.TranscodeUploader;

public class RemoveConcernInteractor implements Interactor {

    public final ConcernPresenter2 presenter;
    public final String follow;

    public RemoveConcernInteractor(ConcernPresenter2 presenter, String follow) {
        this.presenter = presenter;
        this.follow = follow;
    }

    @Override
    public Object invoke() {
        Response resp = AppModule.getInstance().getHttps().removeConcern(follow);
        TranscodeUploader.logInfo("===", "resp.header.msg=" + resp.header.msg);
        TranscodeUploader.logInfo("===", "resp.header.ret=" + resp.header.ret);
        // On code 1, the relation is set to 2 without reading resp.data; for other codes, it comes
        // from the reply data. Unlike the add path, no user ID is set on the event.
        if (resp.header.ret == 1) {
            return new FollowEvent2(resp.header.ret, resp.header.msg, 2);
        } else {
            return new FollowEvent2(resp.header.ret, resp.header.msg,resp.data.relation);
        }
    }
}
