package app.ui.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zallenia.reee.activity.MainActivity;

import app.media.video.ToastUtil2;

/**
 * Handles main-screen messages that show or hide the 我的 tab's news dot (the bottom view) and set
 * the two tab-hidden flags.
 */
public class MainMessageHandler extends Handler {
    public final MainActivity activity;

    public MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The fixed codes come in pairs: 10086 and 10084 show the dot, 10085 and 10083 hide it.
        if (msg.what == 10086) {
            activity.dotShown = true;
            MainActivity.getBottomView(activity).setVisibility(View.VISIBLE);
            return;
        }
        if (msg.what == 10084) {
            activity.dotShownAlt = true;
            MainActivity.getBottomView(activity).setVisibility(View.VISIBLE);
            return;
        }
        if (msg.what == 10085) {
            activity.dotShown = false;
            MainActivity.hideBottomViewOf(activity);
            return;
        }
        if (msg.what == 10083) {
            activity.dotShownAlt = false;
            MainActivity.hideBottomViewOf(activity);
            return;
        }
        // These codes are read from the activity at run time, so the fixed codes above are matched
        // first.
        if (msg.what == MainActivity.getTimeLine(activity)) {
            MainActivity.getSecondaryView(activity).setVisibility(MainActivity.isTimelineVisible(activity) ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        if (msg.what == MainActivity.getUploadCount(activity)) {
            // Asks the user to allow SD card read and write access in the permission settings.
            ToastUtil2.show(activity, "请在权限设置中允许读写SD卡权限！");
        }
    }
}
