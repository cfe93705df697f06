/*
 * Queues a NoticeCountInteractor to fetch the message count and passes the PollingResult to the
 * view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.PollingResult;
import app.presenter.view.PollingView;

/**
 * 获取消息计数
 */

public class NoticePresenter extends Presenter<PollingView>{
    public NoticePresenter(PollingView view) {
        super(view);
    }

    public void getNoticeCount(){
        super.onExecute(new NoticeCountInteractor(this));
    }

    public void onEvent(PollingResult event){
        view.getPolling(event);
    }

    /**
     * Empty, so a getNoticeCount call is not repeated from here.
     */
    @Override
    public void tokenHasBeenRefreshed() {

    }
}
