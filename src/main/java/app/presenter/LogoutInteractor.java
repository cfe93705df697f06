/*
 * Performs the logout request and reports the response's code and message as a WelcomeEvent.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.WelcomeEvent;

public class LogoutInteractor implements Interactor{

    public final LogoutPresenter presenter;

    public LogoutInteractor(LogoutPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public Object invoke() {
        Response response=AppModule.getInstance().getHttpServicePlusHttps().logout();
        // Only the code and message are used; the response body is not read.
        WelcomeEvent resultEvent=new WelcomeEvent(response.code,response.message);
        return resultEvent;
    }
}
