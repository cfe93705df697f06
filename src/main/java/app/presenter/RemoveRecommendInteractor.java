/*
 * Calls removeCommend for one id through getHttps() and reduces the reply to a RefreshEvent of ret
 * and msg, dropping any data; the CommendPresenter reference is stored alongside the id.
 */
package app.presenter;

import app.event.RefreshEvent;
import app.util.TranscodeUploader;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class RemoveRecommendInteractor implements Interactor{
    private final CommendPresenter commendPresenter;
    private final String id;

    public RemoveRecommendInteractor(CommendPresenter presenter, String id) {
        commendPresenter = presenter;
        this.id = id;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","取消赞接口访问");

        Response response = AppModule.getInstance().getHttps().removeCommend(id);

        return new RefreshEvent(response.header.ret, response.header.msg);
    }
}
