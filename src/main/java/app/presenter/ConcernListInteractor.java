/*
 * Fetches the follow list for one id over the HTTPS client, logs the call and the reply message,
 * and returns a UserListEvent2 with the return code, message, follow list and total.
 * ConcernPresenter builds it in loadConcernList, and again on a tag 1 retry.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserListEvent2;
import app.util.TranscodeUploader;

public class ConcernListInteractor implements Interactor {
    public final ConcernPresenter presenter;
    public final String id;

    public ConcernListInteractor(ConcernPresenter presenter, String id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadConcernList");
        Response response = AppModule.getInstance().getHttps().getFollowList(id);
        TranscodeUploader.logInfo("===","loadConcernList==="+response.header.msg);
        return new UserListEvent2(response.header.ret, response.header.msg, response.data.followList,response.data.total);
    }
}
