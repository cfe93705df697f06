/*
 * Fetches the fans list for one id over the HTTPS client, logs the reply message and total, and
 * returns a UserListEvent2 with the return code, message, fans list and total. ConcernPresenter
 * builds it in loadFansList, and again on a tag 2 retry.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UserListEvent2;
import app.util.TranscodeUploader;

public class FansListInteractor implements Interactor {
    public final ConcernPresenter presenter;
    public final String id;

    public FansListInteractor(ConcernPresenter presenter, String id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadFansList");
        Response response = AppModule.getInstance().getHttps().getFansList(id);
        TranscodeUploader.logInfo("===","loadFansList==="+response.header.msg+"----total="+response.data.total);
        return new UserListEvent2(response.header.ret, response.header.msg, response.data.fansList,response.data.total);
    }
}
