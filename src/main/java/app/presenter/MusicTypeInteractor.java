/*
 * Fetches the music types and returns them in a MusicSelectEvent built from the reply header's
 * code and message.
 */
package app.presenter;

import com.zallenia.reee.model.network.MusicResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.MusicSelectEvent;

public class MusicTypeInteractor implements Interactor {

    public final MusicTypePresenter presenter;

    public MusicTypeInteractor(MusicTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        MusicResponse response = AppModule.getInstance().getHttps().musicType();
        MusicSelectEvent musicTypeEvent = new MusicSelectEvent(response.header.ret, response.header.msg);
        // The list is set only when present, so on a null list the event keeps whatever list its
        // constructor leaves.
        if (response.data.list != null) {
            musicTypeEvent.setList(response.data.list);
        }
        return musicTypeEvent;
    }

}
