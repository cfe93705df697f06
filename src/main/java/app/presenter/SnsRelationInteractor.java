/*
 * Fetches social relation info through getHttpServicePlusHttps() and returns a MessageDataEvent;
 * unlike the header-based replies, it reads code, message and body directly from the Response.
 */
package app.presenter;

import app.event.MessageDataEvent;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class SnsRelationInteractor implements Interactor{
    private final SnsRelationPresenter snsRelationPresenter;

    public SnsRelationInteractor(SnsRelationPresenter presenter) {
        snsRelationPresenter = presenter;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttpServicePlusHttps().getSnsRelationInfo();
        return new MessageDataEvent( response.code, response.message, response.body);
    }
}
