/*
 * Loads the newest post list for the current user. The result is a PostListEvent stamped with the
 * owning presenter's Tag.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.PostListEvent;
import app.user.UserStore;
import app.util.TranscodeUploader;

public class NewestPostInteractor implements Interactor {

    public final BallParkPostPresenter presenter;
    public final Long pushTime;

    public NewestPostInteractor(BallParkPostPresenter presenter, Long pushTime) {
        this.presenter = presenter;
        this.pushTime = pushTime;
    }

	@Override
	public Object invoke() {
        // The user id is read when invoke runs, not when the task is built.
        String userId = UserStore.getUser().getId();
        TranscodeUploader.logInfo("===", "loadNewestListData" + "pushtime=" + pushTime+"----userId="+userId);
		// pushTime is a boxed Long and is passed on as is, including null.
		Response response = AppModule.getInstance().getHttpServicePlusHttps().getNewsPost(userId, pushTime);
        PostListEvent event = new PostListEvent(response.code, response.message, response.body.postList);
        // Tag is copied from the presenter at invoke time; a later change to presenter.Tag does
        // not affect this event.
        event.setTag(presenter.Tag);
		return event;
	}
}
