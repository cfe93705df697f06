/*
 * Fetches homepage data for a ballpark id and wraps the response's code, message and body in a
 * ResponseEventF, the event type BallparkHomepagePresenter accepts.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ResponseEventF;
import app.util.TranscodeUploader;

public class BallparkHomepageInteractor implements Interactor {
    public final BallparkHomepagePresenter presenter;
    public final String id;

    public BallparkHomepageInteractor(BallparkHomepagePresenter presenter, String id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadBallparkHomepageData----id="+id);
        // The second argument is always null; the id is logged before the call and the returned
        // message after it.
        Response result = AppModule.getInstance().getHttpServicePlusHttps().getBallParkHomePage(id, null);
        TranscodeUploader.logInfo("===","loadBallparkHomepageData----msg="+result.message);
        return new ResponseEventF(result.code, result.message, result.body);
    }
}
