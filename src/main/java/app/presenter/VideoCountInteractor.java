/*
 * Sends a video count as a Gson-serialized StatisticsRequest to videoCount and returns ret and msg
 * as a ShareEvent.
 */
package app.presenter;

import app.event.ShareEvent;
import app.presenter.StatisticsPresenter.StatisticsRequest;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class VideoCountInteractor implements Interactor {

    private final String video;
    private final int count;
    private  StatisticsPresenter presenter;

    /**
     * Count comes before video, the same order ShareCountInteractor uses.
     */
    public VideoCountInteractor(StatisticsPresenter presenter, int count, String video) {
        this.presenter=presenter;
        this.count=count;
        this.video=video;
    }

    @Override
    public Object invoke() {
        // The id goes in the request's video field, while ShareCountInteractor fills post; here
        // post and match stay null.
        Response response = AppModule.getInstance().getHttps().videoCount(new TypedJsonString(new Gson().toJson(new StatisticsRequest(count,null,video,null))));
        return new ShareEvent(response.header.ret, response.header.msg);
    }
}
