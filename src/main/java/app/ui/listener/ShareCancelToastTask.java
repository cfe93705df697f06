/*
 * Runnable that shows a "取消分享" (share cancelled) toast through the application context rather than
 * the share activity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShareActivity;
import com.zallenia.reee.application.MyApplication;

import app.media.video.ToastUtil2;

public class ShareCancelToastTask implements Runnable {
    private final ShareActivity activity;

    public ShareCancelToastTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil2.show(MyApplication.getAppContext(), "取消分享");
    }
}
