/*
 * Opens or deletes a post through one view callback, using request_tag to tell them apart: 1 for
 * open, 2 for delete. Each request stores the post id and tag, so tokenHasBeenRefreshed can repeat
 * whichever ran last.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.TagEvent;
import app.presenter.view.OpenPostView;

/**
 * 打开、删除视频
 */

public class PostPresenter extends Presenter<OpenPostView>{
    public int request_tag;
    public String post;

    public PostPresenter(OpenPostView view) {
        super(view);
    }

    public void onEvent (TagEvent tagEvent){
        view.onOpenPostCallback(tagEvent);
    }
    /**
     * 删除视频
     */
    public void deletePost(String post) {
        this.post = post;
        request_tag = 2;
        super.onExecute(new DeletePostInteractor(this,post));
    }

    /**
     * 打开视频
     */
    public void openPost(String post){
        this.post = post;
        request_tag = 1;
        super.onExecute(new OpenPostInteractor(this,post));
    }
    @Override
    public void tokenHasBeenRefreshed() {
        // With the initial tag 0, no request has run yet, so nothing is repeated.
        if(request_tag == 1){
            openPost(post);
        }else if(request_tag == 2){
            deletePost(post);
        }
    }
}
