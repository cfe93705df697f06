/*
 * Handles the token-refresh result. A zero response code saves the new access token, refresh token
 * and expiry, sets the IM user signature, and has the presenter run its delayed requests. Any
 * other code posts a re-login prompt on the bus. Errors and results alike reset
 * Presenter.refreshTokenState to 0 and call the view back.
 */
package app.presenter.token;

import android.util.Log;

import com.zallenia.reee.R;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.im.chat.IMManager;
import app.user.TokenStore;
import app.util.Logger;

import rx.Subscriber;

public class TokenRefreshSubscriber extends Subscriber<Response> {
    private final RefreshTokenPresenter presenter;

    public TokenRefreshSubscriber(RefreshTokenPresenter presenter, String refreshToken) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e(presenter.TAG, "Close Manager Error!", e);
        // On error the view gets null, the same as when RefreshTokenPresenter finds no stored
        // refresh token.
        Presenter.refreshTokenState = 0;
        ((RefreshTokenView) presenter.view).refreshTokenPresenterCallBack(null);
    }

    @Override
    public void onNext(Response response) {
        if (response.code == 0) {
            TokenStore.saveTokens(response.body.getAccess_token(), response.body.getRefresh_token(), response.body.getExpires_in());
            IMManager.getInstance().setUserSig(response.body.userId, response.body.getUserSig());
            Logger.logInfo(presenter.TAG, "Token已刷新完毕");
            presenter.executeDelayRequest();
        } else {
            Logger.logInfo(presenter.TAG, "刷新Token报错！" + "response.code=" + response.code + "；response." + response.message);
            AppModule.getInstance().getBus().reLogin(R.string.re_login_tip);
        }

        // The state is cleared only after the new tokens are saved and the delayed requests are
        // issued, and before the view is called back.
        Presenter.refreshTokenState = 0;
        ((RefreshTokenView) presenter.view).refreshTokenPresenterCallBack(response);

    }
}
