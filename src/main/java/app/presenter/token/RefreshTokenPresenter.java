package app.presenter.token;

import android.text.TextUtils;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.util.SharedPrefs;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Starts a token refresh from the stored refresh token and reports the result to its view.
 */
public class RefreshTokenPresenter extends Presenter<RefreshTokenView> {

    public String TAG = "RefreshTokenPresenter";

    public RefreshTokenPresenter(RefreshTokenView view) {
        super(view);
    }

    /**
     * 刷新Token
     */
    public void refreshToken() {

        String oldRefreshToken = SharedPrefs.getInstance().getString("refreshtoken");
        // With no stored refresh token, nothing is sent and the view is called back with null, as
        // for a failed request.
        if (TextUtils.isEmpty(oldRefreshToken)) {
            view.refreshTokenPresenterCallBack(null);
            return;
        }

        // Subscribes and observes on the same scheduler, so the view callback runs there too.
        Observable.create(new TokenRefreshOnSubscribe(this, oldRefreshToken))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new TokenRefreshSubscriber(this, oldRefreshToken));

    }


    @Override
    public void tokenHasBeenRefreshed() {

    }
}
