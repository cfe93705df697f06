/*
 * Loads the content list for one day, code and type, logging the day first, and returns the reply
 * as a ContentUpdateEvent.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ContentUpdateEvent;
import app.util.TranscodeUploader;

public class LoadCurrentDayListInteractor implements Interactor {

    public final VideoListPresenter presenter;
    public final String day;
    public final String cgCodeId;
    public final String type;

    public LoadCurrentDayListInteractor(VideoListPresenter presenter, String day, String cgCodeId, String type) {
        this.presenter = presenter;
        this.day = day;
        this.cgCodeId = cgCodeId;
        this.type = type;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "loadCurrentDayList-----day=" + day);
        Response response = AppModule.getInstance().getHttpPlus().getCurrentDayList(cgCodeId, day, type);
        // Unlike GetPlayVideoInteractor, this event is built without the code, the day or the
        // just-update flag, so those stay at whatever the three-argument ContentUpdateEvent
        // constructor sets.
        return new ContentUpdateEvent(response.code, response.message, response.body);
    }
}
