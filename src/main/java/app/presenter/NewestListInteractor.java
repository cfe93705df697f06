/*
 * Fetches the newest posts for a push time and an id and returns them in a VideoListEvent stamped
 * with the presenter's Tag. A reply without a data block yields a null post list, so ret and msg
 * still reach the receiver. When the reply carries a non-empty key, it is attached with setKey.
 * Otherwise the event's key stays whatever VideoListEvent sets by default.
 */
package app.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;

public class NewestListInteractor implements Interactor {

    public final PlayListPresenter presenter;
    public final String pushTime;
    public final String id;
    public NewestListInteractor(PlayListPresenter playListPresenter, String pushTime, String id) {
        this.presenter=playListPresenter;
        this.pushTime=pushTime;
        this.id=id;
    }
    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadNewestListData"+"pushtime="+pushTime+"----id="+id);
        Response response = AppModule.getInstance().getHttps().getNewestList(pushTime, id);
        TranscodeUploader.logInfo("===","NewestListData="+(response.data == null ? null : response.data.postList));
        VideoListEvent videoListEvent = new VideoListEvent(response.header.ret, response.header.msg,
                response.data == null ? null : response.data.postList);
        videoListEvent.setTag(presenter.Tag);
        // TextUtils.isEmpty treats both null and "" as empty, so setKey is only ever called with a
        // key of at least one character.
        if(response.data != null && !TextUtils.isEmpty(response.data.key)){
        videoListEvent.setKey(response.data.key);
        }
        return videoListEvent;
    }
}
