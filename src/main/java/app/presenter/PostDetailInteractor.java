/*
 * Fetches one post by id and wraps it in a PostListEvent as a one-element list, stamped with the
 * owning presenter's Tag.
 */
package app.presenter;

import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import java.util.Arrays;

import app.event.PostListEvent;

public class PostDetailInteractor implements Interactor {

    public final BallParkPostPresenter presenter;
    public final String postId;

    public PostDetailInteractor(BallParkPostPresenter presenter, String postId) {
        this.presenter = presenter;
        this.postId = postId;
    }

	@Override
	public Object invoke() {
		Response response = AppModule.getInstance().getHttpServicePlusHttps().getDetailInfo(postId);
        PostBean post = null;
        // With no body, post stays null and the event still carries a one-element list whose only
        // element is null, never an empty list.
        if (response.body != null) {
            post = response.body.post;
        }
        PostListEvent event = new PostListEvent(response.code, response.message, Arrays.asList(post));
        // Tag is read from the presenter when invoke runs.
        event.setTag(presenter.Tag);
		return event;
	}
}
