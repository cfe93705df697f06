/*
 * Fetches the post list for an id and packs ret, msg and the posts into a VideoListEvent. The
 * event is stamped with the PlayListPresenter's Tag, and that field is read when invoke runs, not
 * when the interactor is constructed.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;

public class DynamicListInteractor implements Interactor {
    public final PlayListPresenter presenter;
    public final String id;
    public DynamicListInteractor(PlayListPresenter playListPresenter, String id) {
        this.presenter=playListPresenter;
        this.id=id;
    }
    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","DynamicListData="+"id="+id);
        Response response = AppModule.getInstance().getHttps().getDynamicList(id);
        // A reply without data yields a null post list, so the event still carries ret and msg.
        TranscodeUploader.logInfo("===","DynamicListData="+(response.data == null ? null : response.data.postList));
        VideoListEvent videoListEvent = new VideoListEvent(response.header.ret, response.header.msg,
                response.data == null ? null : response.data.postList);
        // If the presenter's Tag changes between construction and execution, the event carries the
        // newer value.
        videoListEvent.setTag(presenter.Tag);
        return  videoListEvent;
    }

}
