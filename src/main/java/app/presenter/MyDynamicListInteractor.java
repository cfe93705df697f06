/*
 * Fetches the post list for an id from the getMyDynamicList endpoint and packs ret, msg and the
 * posts into a VideoListEvent. The event is stamped with the PlayListPresenter's Tag, and that
 * value is read when invoke runs, not when the interactor is built.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;

public class MyDynamicListInteractor implements Interactor {

    public final PlayListPresenter presenter;
    public final String id;
    public MyDynamicListInteractor(PlayListPresenter playListPresenter, String id) {
        this.presenter=playListPresenter;
        this.id=id;
    }
    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadMyDynamicListData"+"---id="+id);

        Response response = AppModule.getInstance().getHttps().getMyDynamicList(id);
        // A reply without data yields a null post list, so the event still carries ret and msg.
        TranscodeUploader.logInfo("===","loadMyDynamicListData="+(response.data == null ? null : response.data.postList));
        VideoListEvent videoListEvent = new VideoListEvent(response.header.ret, response.header.msg,
                response.data == null ? null : response.data.postList);
        // If the presenter's Tag changes after this interactor is created but before it runs, the
        // event carries the newer value.
        videoListEvent.setTag(presenter.Tag);
        return  videoListEvent;
    }
}
