/*
 * Reports a play count for a post through postPlayCount on the getHttpServicePlusHttps client and
 * returns the reply's ret and msg as a ShareEvent.
 */
package app.presenter;

import app.event.ShareEvent;
import app.util.TranscodeUploader;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class PlayCountInteractor implements Interactor {

    private final String post;
    private final int count;
    private StatisticsPresenter presenter;

    public PlayCountInteractor(StatisticsPresenter presenter, String post, int count) {
        this.presenter=presenter;
        this.post=post;
        this.count=count;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","postPlayCount-----"+post);
        // Post and count go as separate arguments, unlike the share and video counters, which send
        // a Gson-built StatisticsRequest.
        Response response = AppModule.getInstance().getHttpServicePlusHttps().postPlayCount(post,count);
        TranscodeUploader.logInfo("===","postPlayCount----msg"+response.header.msg);
        return new ShareEvent(response.header.ret, response.header.msg);
    }
}
