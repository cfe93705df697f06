/*
 * Requests an upload token for the presenter's tokenType and returns an UploadTokenEvent with the
 * token, prefix, endpoint, zone and that same type.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.UploadTokenEvent;
import app.util.TranscodeUploader;

public class UpTokenInteractor implements Interactor {

    public final UpTokenPresenter presenter;

    public UpTokenInteractor(UpTokenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("UpTokenPresenter", "七牛uptoken");
        // tokenType is read from the presenter when invoke runs, and the same value goes on the
        // event.
        Response response = AppModule.getInstance().getHttpPlus().getUpToken(presenter.tokenType);
        TranscodeUploader.logInfo("UpTokenPresenter", "七牛uptoken---msg=" + response.message);
        return new UploadTokenEvent(response.code, response.message, response.body.token, response.body.prefix,
                response.body.endpoint, response.body.zone, presenter.tokenType);
    }
}
