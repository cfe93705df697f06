/*
 * Runs after each global layout of the slow-motion panel's view tree. While the editHelp5
 * preference is true, which is also its default, it sends message 2035 to the panel's handler with
 * the play button's Y position in arg1 and 2 in arg2. The listener is not removed here, so the
 * message goes out on each layout pass until the preference turns false.
 */
package app.ui;

import android.os.Message;
import android.view.ViewTreeObserver;

import app.util.SharedPrefs;

public class ShareHelpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SlowMotionPanel panel;

    public ShareHelpLayoutListener(SlowMotionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        if (SharedPrefs.getInstance().getBoolean("editHelp5",  true)) {
            Message message =  SlowMotionPanel.getHandler(this.panel).obtainMessage(2035);
            // getY is a float, cut down to an int, e.g. 412.7 becomes 412.
            message.arg1 = (int)  SlowMotionPanel.getPlayButton(this.panel).getY();
            message.arg2 = 2;
            SlowMotionPanel.getHandler(this.panel).sendMessage(message);
        }
    }
}
