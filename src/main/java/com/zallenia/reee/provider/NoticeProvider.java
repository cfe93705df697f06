/*
 * Fetches notices with getSystemNewsList and wraps them in a NoticeListResponse. Results and plain
 * BaseEvent failures both go to onNoticeListResult.
 */
package com.zallenia.reee.provider;

import com.zallenia.reee.model.Notice;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.provider.callback.NoticeListCallback;
import com.zallenia.reee.response.NoticeListResponse;

import java.util.ArrayList;

import app.event.BaseEvent;

/**
 * Fetches the user's notices from the server.
 */
public class NoticeProvider extends Presenter<NoticeListCallback> {

    public NoticeProvider(NoticeListCallback view) {
        super(view);
    }

    public void fetchNotices() {
        super.onExecute(() -> {
            Response response = AppModule.getInstance().getHttps().getSystemNewsList();
            // A missing data block and a missing list both become an empty list, so views never
            // receive null notices from here.
            ArrayList<Notice> notices = response.data != null && response.data.noticeList != null
                    ? response.data.noticeList : new ArrayList<Notice>();
            return new NoticeListResponse(response.header.ret, response.header.msg, notices);
        });
    }

    public void onEvent(NoticeListResponse response) {
        view.onNoticeListResult(response);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // A failure also carries an empty list, so the view can redraw its list without a null
        // check.
        view.onNoticeListResult(new NoticeListResponse(event.code, event.message, new ArrayList<Notice>()));
    }
}
