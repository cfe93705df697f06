/*
 * Calls the HTTPS client's read for one stadium id and returns a ReloadEvent holding only the
 * return code and message from the response header; no response data is passed on. ReadPresenter
 * starts it.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ReloadEvent;

public class ReadInteractor implements Interactor {
    public final ReadPresenter presenter;
    public final String stadiumId;

    public ReadInteractor(ReadPresenter presenter, String stadiumId) {
        this.presenter = presenter;
        this.stadiumId = stadiumId;
    }


    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().read(stadiumId);
        return new ReloadEvent(response.header.ret, response.header.msg);
    }
}
