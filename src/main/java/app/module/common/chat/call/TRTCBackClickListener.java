/*
 * Sends the call page's back button through the activity's onBackPressed, so the button and the
 * system back key share one path.
 */
package app.module.common.chat.call;

import android.view.View;

import com.zallenia.reee.timChat.helper.TRTCActivity;

/**
 * 通话页面返回按钮：与返回键相同，关闭页面并退出房间
 */
public class TRTCBackClickListener implements View.OnClickListener {
    public final TRTCActivity activity;

    public TRTCBackClickListener(TRTCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
