/*
 * Requests the download path for a post through PostPathInteractor and forwards the PayDownEvent
 * to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.PayDownEvent;
import app.presenter.view.DownloadPathView;

/**
 * 下载文件追加一个请求视频的原地址
 */

public class PostPathPresenter extends Presenter<DownloadPathView> {
    /**
     * Holds the last post id so tokenHasBeenRefreshed can request it again.
     */
    public String post;
    public PostPathPresenter(DownloadPathView view) {
        super(view);
    }

    public void getPostPath(String postId){
        this.post = postId;
        super.onExecute(new PostPathInteractor(this,postId));
    }

    public void onEvent(PayDownEvent event){
        view.onDownloadPathGot(event);
    }

    @Override public void tokenHasBeenRefreshed() {
        getPostPath(post);
    }
}
