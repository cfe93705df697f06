/*
 * Fetches one page of a user's public posts by user id and pushTime, and returns them in a
 * VideoListEvent tagged with the presenter's construction-time Tag. The pushTime, which
 * loadUserPageList also stores for token-refresh replay, is logged before the request.
 */
package app.presenter;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class UserPageListInteractor implements Interactor{
    private final PlayListPresenter playListPresenter;
    private final String pushTime;
    private final String userId;

    public UserPageListInteractor(PlayListPresenter presenter, String pushTime, String id) {
        playListPresenter = presenter;
        this.pushTime = pushTime;
        userId = id;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadUserPageList=pushTime="+pushTime);
        Response response = AppModule.getInstance().getHttps().getMyOpenPostList(userId,pushTime);
        // A reply without data yields a null post list, so the event still carries ret and msg.
        TranscodeUploader.logInfo("===","loadUserPageList="+(response.data == null ? null : response.data.postList));

        VideoListEvent videoListEvent = new VideoListEvent(response.header.ret, response.header.msg,
                response.data == null ? null : response.data.postList);
        // No paging values are copied back, since PlayListPresenter keeps pushTime itself.
        videoListEvent.setTag(playListPresenter.Tag);
        return videoListEvent;
    }
}
