/*
 * A Handler on the main looper, so every flip step runs on the UI thread. Message 1 calls
 * animateInNext and message 2 calls animateOutPrevious; any other message does nothing.
 */
package marquee.widget.flip;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xj.marqueeview.MarqueeView;

/**
 * Drives the flips: 1 brings the next item in, 2 (after the interval) takes the shown one out.
 */
public class MarqueeHandler extends Handler {

    public final MarqueeView marqueeView;

    public MarqueeHandler(MarqueeView marqueeView) {
        super(Looper.getMainLooper());
        this.marqueeView = marqueeView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued after the adapter has been removed or emptied are dropped here.
        if (marqueeView.adapter == null || marqueeView.adapter.getItemCount() == 0) {
            return;
        }
        if (msg.what == 1) {
            marqueeView.animateInNext();
        } else if (msg.what == 2) {
            marqueeView.animateOutPrevious();
        }
    }
}
