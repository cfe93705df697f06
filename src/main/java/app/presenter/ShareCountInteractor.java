/*
 * Sends a share count for a post as a Gson-serialized StatisticsRequest to postShareCount and
 * returns ret and msg in a ShareEvent.
 */
package app.presenter;

import app.event.ShareEvent;
import app.presenter.StatisticsPresenter.StatisticsRequest;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class ShareCountInteractor implements Interactor {
    private final String post;
    private final int count;
    private StatisticsPresenter presenter;

    /**
     * Count comes before post here, the reverse of PlayCountInteractor's order.
     */
    public ShareCountInteractor(StatisticsPresenter presenter, int count, String post) {
        this.presenter=presenter;
        this.count=count;
        this.post=post;
    }

    @Override
    public Object invoke() {
        // Only count and post are set; video and match stay null.
        Response response = AppModule.getInstance().getHttps().postShareCount(new TypedJsonString(new Gson().toJson(new StatisticsRequest(count,post,null,null))));
        return new ShareEvent(response.header.ret, response.header.msg);
    }
}
