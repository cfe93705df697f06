/*
 * Loads a tag's post list with a sort order, id and key, and returns the posts as a
 * VideoListEvent. The event gets sort and key from the reply data, not from the request, plus the
 * presenter's construction-time Tag, so a follow-up request can reuse the server's values.
 */
package app.presenter;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class RedTagListInteractor implements Interactor{
    private final PlayListPresenter playListPresenter;
    private final String tag;
    private final int sort;
    private final String id;
    private final String key;

    public RedTagListInteractor(PlayListPresenter presenter, String tag, int sort, String id, String key) {
        playListPresenter = presenter;
        this.tag = tag;
        this.sort = sort;
        this.id = id;
        this.key = key;
    }

    @Override
    public Object invoke() {
        // The log line prints the presenter's user_id, not the id sent in the request.
        TranscodeUploader.logInfo("===","loadRedTagList=id="+playListPresenter.user_id);
        Response apiResult = AppModule.getInstance().getHttps().getRedTagsList(tag,sort,id,key);
        TranscodeUploader.logInfo("===","loadRedTagList="+apiResult.data.postList);
        VideoListEvent videoListEvent = new VideoListEvent(apiResult.header.ret, apiResult.header.msg,
                apiResult.data.postList);
        videoListEvent.setSort(apiResult.data.sort);
        videoListEvent.setTag(playListPresenter.Tag);
        videoListEvent.setKey(apiResult.data.key);
        return videoListEvent;
    }
}
