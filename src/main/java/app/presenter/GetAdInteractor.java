/*
 * Loads the ad bundle for AdPresenter and packs the header status, the three ads and the request
 * key into an AdBundleEvent.
 */
package app.presenter;

import com.zallenia.reee.model.network.AdResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.AdBundleEvent;

public class GetAdInteractor implements Interactor {
    private final AdPresenter presenter;
    private String key;

    public GetAdInteractor(AdPresenter presenter) {
        this.presenter = presenter;
        // The key is copied here, while the stadium and match group are read from the presenter
        // when invoke runs.
        this.key = presenter.mKey;
    }

    @Override
    public Object invoke() {
        AdResponse response = AppModule.getInstance().getHttps().ad(presenter.mStadiumId, presenter.mMatchGroup);
        return new AdBundleEvent(response.header.ret, response.header.msg,
                response.data.suspendAD, response.data.cornerSignAD,
                response.data.prerollAD, key);
    }
}
