/*
 * Fetches the path data for one post through getHttps() and returns it as a PayDownEvent with the
 * reply's ret, msg and data, for the presenter's onEvent handler, without changing any presenter
 * state.
 */
package app.presenter;

import app.event.PayDownEvent;
import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class PostPathInteractor  implements Interactor{
    private final PostPathPresenter postPathPresenter;
    private final String post;

    public PostPathInteractor(PostPathPresenter presenter, String post) {
        postPathPresenter = presenter;
        this.post = post;
    }

    @Override
    public Object invoke() {
        PayDownResponse response = AppModule.getInstance().getHttps().getPostPath(post);
        return new PayDownEvent(response.header.ret, response.header.msg, response.data);
    }
}
