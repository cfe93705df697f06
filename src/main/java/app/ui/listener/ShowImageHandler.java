/*
 * Animates ShowImageActivity's title bar in response to messages. Code 20 moves the bar up by 43
 * dp or back again, code 21 only moves it up, and each move flips the pager-ready flag, so the
 * flag records which way the bar went last.
 */
package app.ui.listener;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.ShowImageActivity;

import app.util.ScreenUtil;

public class ShowImageHandler extends Handler {
    public final ShowImageActivity activity;

    public ShowImageHandler(ShowImageActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The offset is 43 dp converted to pixels, for example 86 px at a density of 2.
        int contentTransformY = ScreenUtil.dpToPx(activity, 43);
        switch (msg.what) {
            case 20:
                // The conditional reads as ready ? -offset : offset + current translation. From a
                // translation of -86 the second branch gives 0, bringing the bar back over 300 ms.
                ShowImageActivity.getTitleBar(activity).animate()
                        .translationY(ShowImageActivity.isPagerReady(activity) ? -contentTransformY
                                : contentTransformY
                                + ShowImageActivity.getTitleBar(activity).getTranslationY())
                        .setDuration(300).start();
                ShowImageActivity.setPagerReady(activity, !ShowImageActivity.isPagerReady(activity));
                break;
            case 21:
                // This acts only when the flag is true, so a second 21 does nothing until a 20
                // sets the flag again.
                if (ShowImageActivity.isPagerReady(activity)) {
                    ShowImageActivity.getTitleBar(activity).animate().translationY(-contentTransformY).setDuration(300).start();
                    ShowImageActivity.setPagerReady(activity, !ShowImageActivity.isPagerReady(activity));
                }
                break;
        }
    }
}
