/*
 * Requests the notice count through getHttps() and returns a PollingResult carrying the reply's
 * ret, msg and whole data object; the request takes no arguments and only the presenter reference
 * is stored.
 */
package app.presenter;

import app.event.PollingResult;
import com.zallenia.reee.model.network.PollingResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class NoticeCountInteractor implements Interactor {
    private final NoticePresenter noticePresenter;

    public NoticeCountInteractor(NoticePresenter presenter) {
        noticePresenter = presenter;
    }

    @Override
    public Object invoke() {
        PollingResponse response = AppModule.getInstance().getHttps().getNoticeCount();
        return new PollingResult(response.header.ret, response.header.msg,
                response.data);
    }
}
