/*
 * Long-click handler for a TailorMoveButton; it logs at error level, and returning false reports
 * the long click to Android as not consumed.
 */
package videoedit.chunk;

import android.view.View;

import app.media.video.LogUtils;
import com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton;

/**
 * 长按时只记录日志
 */
public class TailorMoveButtonListener implements View.OnLongClickListener {
    public final TailorMoveButton button;

    public TailorMoveButtonListener(TailorMoveButton button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        LogUtils.logError("onLongClick", " ...");
        return false;
    }
}
