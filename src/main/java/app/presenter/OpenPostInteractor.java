/*
 * Sends the open-post request and reports the result as a TagEvent carrying the presenter's
 * request_tag, which is read when invoke runs.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.TagEvent;
import app.util.TranscodeUploader;

public class OpenPostInteractor implements Interactor {

    public final PostPresenter presenter;
    public final String post;

    public OpenPostInteractor(PostPresenter presenter, String post) {
        this.presenter = presenter;
        this.post = post;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "openPost");
        Response response = AppModule.getInstance().getHttps().openPost(post);
        // A null reply becomes code -1 with a fixed message, so a missing reply still yields an
        // event instead of the call failing.
        if (response == null) {
            return new TagEvent(-1, "失败", presenter.request_tag);
        } else {
            TranscodeUploader.logInfo("===", "openPost----" + response.header.ret + response.header.msg);
            return new TagEvent(response.header.ret, response.header.msg, presenter.request_tag);
        }
    }
}
