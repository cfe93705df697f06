/*
 * Declares the token-refresh callback, which receives null when no refresh token is stored or the
 * request errors.
 */
package app.presenter.token;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.presenter.PresenterView;

public interface RefreshTokenView extends PresenterView {
    void refreshTokenPresenterCallBack(Response response);

}
