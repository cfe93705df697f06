/*
 * On every global layout while the "editHelp3" preference reads true (its default), sends message
 * 2035 to the panel's handler, with the middle layout's y in arg1 and 0 in arg2.
 */
package app.ui;

import android.os.Message;
import android.view.ViewTreeObserver;

import app.util.SharedPrefs;

//布局完成后按需发送显示帮助的消息
public class SpeedRangeHelpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TailorVideoPanel panel;

    public SpeedRangeHelpLayoutListener(TailorVideoPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        if (SharedPrefs.getInstance().getBoolean("editHelp3", true)) {
            Message msg = panel.mHandler.obtainMessage(2035);
            msg.arg1 = (int) panel.middleLayout.getY();
            msg.arg2 = 0;
            panel.mHandler.sendMessage(msg);
        }
    }
}
