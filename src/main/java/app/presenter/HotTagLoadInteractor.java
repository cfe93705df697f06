/*
 * Fetches the hot-tag post list for a tag, play count and id, logs the posts and returns them in a
 * VideoListEvent. It copies no sort, key or cursor from the reply; only the presenter's
 * construction-time Tag is set on the event.
 */
package app.presenter;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class HotTagLoadInteractor implements Interactor{

    private final PlayListPresenter playListPresenter;
    private final String id;
    private final String tag;
    private final int playcount;

    public HotTagLoadInteractor(PlayListPresenter presenter, String id,String tag,int playcount) {
        playListPresenter = presenter;
        this.id = id;
        this.tag = tag;
        this.playcount = playcount;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","HotTagDataid =="+id);
        // Arguments go in the order tag, playcount, id, which differs from the constructor's id,
        // tag, playcount order.
        Response HotTagData = AppModule.getInstance().getHttps().getHotTagList(tag, playcount,id);
        TranscodeUploader.logInfo("===","HotTagData="+HotTagData.data.postList);

        VideoListEvent videoListEvent = new VideoListEvent(HotTagData.header.ret, HotTagData.header.msg,
                HotTagData.data.postList);
        videoListEvent.setTag(playListPresenter.Tag);
        return videoListEvent;
    }
}
