/*
 * Fetches a trailer ad for the "android" platform, using the stadium id and match group read from
 * the presenter when invoke runs. It returns a TrailerAdEvent with the return code, message and ad
 * data.
 */
package app.presenter;

import com.zallenia.reee.model.TrailerAdResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.TrailerAdEvent;

public class TrailerAdInteractor implements Interactor {
    public final TrailerAdPresenter presenter;
    public String key;

    public TrailerAdInteractor(TrailerAdPresenter trailerAdPresenter) {
        this.presenter = trailerAdPresenter;
        this.key = trailerAdPresenter.mKey;
    }

    @Override
    public Object invoke() {
        TrailerAdResponse response = AppModule.getInstance().getHttps().trailerAD("android",presenter.mStadiumId, presenter.mMatchGroup);
        return new TrailerAdEvent(response.header.ret, response.header.msg, response.data);
    }
}
