/*
 * Runnable that shows the message fixed at construction as a toast through the application
 * context, showing the same text each time run is called.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShareActivity;
import com.zallenia.reee.application.MyApplication;

import app.media.video.ToastUtil2;

public class ShareContentToastTask implements Runnable {
    private final ShareActivity activity;
    private final String content;

    public ShareContentToastTask(ShareActivity activity,
                                 String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        ToastUtil2.show(MyApplication.getAppContext(), content);
    }
}
