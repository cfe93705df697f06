/*
 * Fetches the music list for one type id over the HTTPS client and returns a MusicListEvent with
 * the header's return code and message and the list from the response data. MusicListPresenter
 * supplies the type id.
 */
package app.presenter;

import com.zallenia.reee.model.network.MusicResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.MusicListEvent;

public class MusicListInteractor implements Interactor {
    public final MusicListPresenter presenter;
    public final String typeId;

    public MusicListInteractor(MusicListPresenter presenter, String typeId) {
        this.presenter = presenter;
        this.typeId = typeId;
    }

    @Override
    public Object invoke() {
        MusicResponse response = AppModule.getInstance().getHttps().getMusicList(typeId);
        return new MusicListEvent(response.header.ret, response.header.msg,response.data.list);
    }

}
