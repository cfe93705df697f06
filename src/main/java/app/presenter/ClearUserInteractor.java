/*
 * Asks the server to delete the current user account and returns the response's code and message
 * as a StatusEvent, the type that DestroyUserPresenter.onEvent passes to its view.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.StatusEvent;

public class ClearUserInteractor implements Interactor {

    private final DestroyUserPresenter presenter;

    public ClearUserInteractor(DestroyUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpServicePlusHttps().clearUser();
        return new StatusEvent(response.code, response.message);
    }
}
