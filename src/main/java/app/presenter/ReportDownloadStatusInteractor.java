/*
 * Sends a post's download result to the server. The post order and success flag are serialised
 * into a DownloadStatusRequest JSON body and posted through getHttps(). The header status is
 * returned as a FollowEvent, the type DownloadStatusPresenter.onEvent takes.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.DownloadStatusRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.FollowEvent;

public class ReportDownloadStatusInteractor implements Interactor {
    private final DownloadStatusPresenter presenter;

    private final String postOrder;
    /**
     * Passed unchanged into the request; its value is not checked here.
     */
    private final int successed;

    public ReportDownloadStatusInteractor(DownloadStatusPresenter presenter,String postOrder ,int successed){
        this.presenter = presenter;
        this.postOrder = postOrder;
        this.successed = successed;
    }
    @Override
    public Object invoke() {
        Gson gson = new Gson();

        String json = gson.toJson(new DownloadStatusRequest(postOrder,successed));
        Response response  = AppModule.getInstance().getHttps().downloadStatus(new TypedJsonString(json));

        return new FollowEvent(response.header.ret, response.header.msg);
    }
}
