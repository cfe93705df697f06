/*
 * Deletes a post on the server and reports the outcome as a TagEvent carrying the presenter's
 * request_tag. The tag lets PostPresenter's shared handler tell a delete from an open.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.TagEvent;

/**
 * 删除视频
 */

public class DeletePostInteractor implements Interactor {

    private final PostPresenter presenter;
    private final String post;

    public DeletePostInteractor(PostPresenter presenter, String post){
        this.presenter = presenter;
        this.post = post;
    }

    @Override
    public Object invoke() {
        Response response = AppModule.getInstance().getHttps().deletePost(post);
        // A null response yields ret -1 with a fixed failure message instead of reading the
        // header.
        if(response == null){
            return new TagEvent(-1,"失败",presenter.request_tag);
        }
        // request_tag is read from the presenter when invoke runs, not when the interactor is
        // built.
        return new TagEvent(response.header.ret,response.header.msg,presenter.request_tag);
    }
}
