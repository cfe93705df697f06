/*
 * Runs the token-refresh request on subscription. It calls the HTTP service that sends no token,
 * passing the stored refresh token, and emits the single Response through onNext.
 */
package app.presenter.token;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

import rx.Observable;
import rx.Subscriber;

public class TokenRefreshOnSubscribe implements Observable.OnSubscribe<Response> {
    private final RefreshTokenPresenter presenter;
    private final String refreshToken;

    public TokenRefreshOnSubscribe(RefreshTokenPresenter presenter, String refreshToken) {

        this.presenter = presenter;

        this.refreshToken = refreshToken;
    }

    @Override
    public void call(Subscriber<? super Response> subscriber) {
        // Marks the shared refresh state as 1 and stamps the start time before the request is
        // sent. TokenRefreshSubscriber resets the state to 0 on every outcome.
        Presenter.refreshTokenState = 1;
        Presenter.mRefreshTokenStartTime = System.currentTimeMillis();
        Response response = AppModule.getInstance().getHttpWithoutToken().refreshToken(refreshToken);
        subscriber.onNext(response);
    }

}
