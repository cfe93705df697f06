/*
 * Shows a toast saying the share succeeded, using the application context rather than the held
 * activity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShareActivity;
import com.zallenia.reee.application.MyApplication;

import app.media.video.ToastUtil2;

public class ShareSuccessRunnable implements Runnable {
    final private ShareActivity activity;

    public ShareSuccessRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil2.show(MyApplication.getAppContext(), "分享成功");
    }
}
