/*
 * Keeps the requested token type as shared state that UpTokenInteractor reads, so the type is set
 * before the interactor is queued. A refresh requests the same type again, and events go to the
 * view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.UploadTokenEvent;
import app.presenter.view.UpTokenView;

public class UpTokenPresenter extends Presenter<UpTokenView> {

    public String tokenType;

    public UpTokenPresenter(UpTokenView view) {
        super(view);
    }

    public void requestUpToken(String type) {
        this.tokenType = type;
        onExecute(new UpTokenInteractor(this));
    }

    public void onEvent(UploadTokenEvent event) {
        view.upToken(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        requestUpToken(tokenType);
    }
}
