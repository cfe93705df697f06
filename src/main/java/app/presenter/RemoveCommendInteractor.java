/*
 * Sends a remove-like request for an id and returns the header code and message as a CommendEvent.
 * This is the same event type an add produces, so one onEvent handles both.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.CommendEvent;
import app.util.TranscodeUploader;

public class RemoveCommendInteractor implements Interactor {

    public final PostCommendPresenter presenter;
    public final String id;

	public RemoveCommendInteractor(PostCommendPresenter presenter, String id) {
        this.presenter = presenter;
        this.id = id;
	}

	@Override
	public Object invoke() {
        TranscodeUploader.logInfo("===", "取消赞接口访问");
        Response response = AppModule.getInstance().getHttps().removeCommend(id);
		// Result code and message come from the response header, not from a top-level code field.
		return new CommendEvent(response.header.ret, response.header.msg);
	}
}
