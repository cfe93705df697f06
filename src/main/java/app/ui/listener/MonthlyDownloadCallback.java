/*
 * When a WeChat pay attempt reports back, makes the monthly download pay layout clickable again,
 * whatever the result code is.
 */
package app.ui.listener;

import com.zallenia.reee.activity.MonthlyDownloadActivity;

import app.util.WeChatPayManager;

public class MonthlyDownloadCallback implements WeChatPayManager.PayCallback {
    public final MonthlyDownloadActivity activity;

    public MonthlyDownloadCallback(MonthlyDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code) {
        MonthlyDownloadActivity.getPayLayout(activity).setClickable(true);
    }
}
