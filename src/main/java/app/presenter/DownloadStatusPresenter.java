/*
 * Reports whether a post download succeeded by running ReportDownloadStatusInteractor with the
 * post order and success flag, which it also stores.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.FollowEvent;
import app.presenter.view.PlainPresenterView;

/**
 * 上报视频下载状态
 */

public class DownloadStatusPresenter extends Presenter<PlainPresenterView> {

    public String postOrder;
    public int successed;
    public DownloadStatusPresenter(PlainPresenterView view) {
        super(view);
    }

    /**
     * Left empty, so no report is resent after a token refresh.
     */
    @Override
    public void tokenHasBeenRefreshed() {

    }

    /**
     * The FollowEvent result is not passed to the view; the handler only calls the base class's
     * onPause.
     */
    public void onEvent(FollowEvent followEvent){
        onPause();
    }
    /**
     * 上报
     */
    public void reportDownloadStatus(String postOrder, final int successed) {
        this.postOrder = postOrder;
        this.successed = successed;
        super.onExecute(new ReportDownloadStatusInteractor(this,postOrder, successed));
    }

}
