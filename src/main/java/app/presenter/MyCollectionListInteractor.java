/*
 * Fetches the collection list for an id and returns it in a VideoListEvent with the header's ret
 * and msg. The event is stamped with the PlayListPresenter's Tag, and logging happens before and
 * after the request.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;

public class MyCollectionListInteractor implements Interactor {
    public final PlayListPresenter presenter;
    public final String id;

    public MyCollectionListInteractor(PlayListPresenter playListPresenter, String id) {
        this.presenter = playListPresenter;
        this.id = id;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "loadMyCollectionListData" + "---id=" + id);

        Response response = AppModule.getInstance().getHttps().getMyCollectionList(id);
        TranscodeUploader.logInfo("===", "loadMyCollectionListData=" + response.header.msg);
        VideoListEvent videoListEvent = new VideoListEvent(response.header.ret, response.header.msg, response.data.collectionList);
        // Tag is read from the presenter when invoke runs, so the event reflects the presenter's
        // Tag at execution time, not at construction.
        videoListEvent.setTag(presenter.Tag);
        return videoListEvent;
    }
}
