/*
 * Posted to the main looper when a share is cancelled; it shows the cancellation toast with the
 * application context, so it needs no live fragment.
 */
package app.ui;

import com.zallenia.reee.application.MyApplication;

import app.media.video.ToastUtil2;

public class ShareCancelToast implements Runnable {

    public final ShareDialogFragment dialog;

    public ShareCancelToast(ShareDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ToastUtil2.show(MyApplication.getAppContext(), "取消分享");
    }
}
