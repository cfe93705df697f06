/*
 * Long-click handler for a TailorMoveButton2 that only logs at error level and returns false, so
 * Android treats the long click as not consumed.
 */
package videoedit.chunk;

import android.view.View;

import app.media.video.LogUtils;
import com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton2;

public class TailorMoveButton2Listener implements View.OnLongClickListener {
    public final TailorMoveButton2 button;

    public TailorMoveButton2Listener(TailorMoveButton2 button) {
        this.button = button;
    }

    @Override
    public boolean onLongClick(View v) {
        LogUtils.logError("onLongClick", " ...");
        return false;
    }
}
