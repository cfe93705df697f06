/*
 * Fetches the timeline list for a timeline id and returns it as a PostListEvent stamped with the
 * owning presenter's Tag.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.PostListEvent;

public class TimelineInteractor implements Interactor {

    public final BallParkPostPresenter presenter;
    public final String timelineId;

    public TimelineInteractor(BallParkPostPresenter presenter, String timelineId) {
        this.presenter = presenter;
        this.timelineId = timelineId;
    }

	@Override
	public Object invoke() {
		Response response = AppModule.getInstance().getHttpServicePlusHttps().getTimeLineList(timelineId);
        // Reads timelineList from the body. This is a different body field from the post list used
        // by NewestPostInteractor, but the event type is the same.
        PostListEvent event = new PostListEvent(response.code, response.message, response.body.timelineList);
        // Tag is read from the presenter when invoke runs, not when the task is built.
        event.setTag(presenter.Tag);
		return event;
	}
}
