/*
 * Calls the HTTPS client's open with an int type and turns the PayDownResponse into an
 * OpenStatusEvent holding the return code, message, isOpen flag and end time. OpenPresenter
 * creates one for each open call.
 */
package app.presenter;

import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.OpenStatusEvent;

public class OpenInteractor implements Interactor {
    public final OpenPresenter presenter;
    public final int type;

    public OpenInteractor(OpenPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }


    @Override
    public Object invoke() {
        PayDownResponse response = AppModule.getInstance().getHttps().open(type);
        return new OpenStatusEvent(response.header.ret, response.header.msg, response.data.isOpen, response.data.endTime);
    }
}
