/*
 * Fetches the fans list of the user named by user, for an id, over the HTTPS client. It logs both
 * inputs before the call and the message and total after it. It returns a UserListEvent2 with the
 * return code, message, fans list and total. ConcernPresenter builds it in loadOtherUserFansList
 * and again on a tag 3 retry.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserListEvent2;
import app.util.TranscodeUploader;

public class OtherFansListInteractor implements Interactor {
    public final ConcernPresenter presenter;
    public final String user;
    public final String id;

    public OtherFansListInteractor(ConcernPresenter presenter, String user, String id) {
        this.presenter = presenter;
        this.user = user;
        this.id = id;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadOtherUserFansList------user="+user+"-----id="+id);
        Response response = AppModule.getInstance().getHttps().getOtherUserFansList(user,id);
        TranscodeUploader.logInfo("===","loadOtherUserFansList==="+response.header.msg+"----total="+response.data.total);
        return new UserListEvent2(response.header.ret, response.header.msg, response.data.fansList,response.data.total);
    }
}
