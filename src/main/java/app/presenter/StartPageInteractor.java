/*
 * Requests the start-page configuration for the "android" platform. It returns the start-page ad,
 * the interstitial and the config as one AdConfigEvent.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.AdConfigEvent;

public class StartPageInteractor implements Interactor {

    public final StartPagePresenter presenter;

    public StartPageInteractor(StartPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpServicePlusHttps().startPage("android");
        // Three body fields are copied into the event; the presenter stores or clears each one
        // separately.
        return new AdConfigEvent(response.code, response.message, response.body.startPage,response.body.interstitial,response.body.config);
    }
}
