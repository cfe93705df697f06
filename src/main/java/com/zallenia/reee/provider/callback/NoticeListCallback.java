/*
 * NoticeProvider calls it for every outcome, and the notice list it passes is never null.
 */
package com.zallenia.reee.provider.callback;

import com.zallenia.reee.response.NoticeListResponse;

/**
 * Receives the notices fetched from the server.
 */
public interface NoticeListCallback {
    void onNoticeListResult(NoticeListResponse noticeListResponse);
}
