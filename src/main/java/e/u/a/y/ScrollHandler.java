/*
 * Runs on the main looper and shares lastScrollY with the scroll view: each message compares the
 * view's current scroll position with it, stores the new value and reports the position to the
 * listener.
 */
package e.u.a.y;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallenia.reee.widget.MyScrollView;

/**
 * After the finger lifts the scroll view may still fling: while its position keeps changing the
 * listener is told and the check repeats every 5 ms.
 */
public class ScrollHandler extends Handler {

    public final MyScrollView scrollView;

    public ScrollHandler(MyScrollView scrollView) {
        super(Looper.getMainLooper());
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        int scrollY = scrollView.getScrollY();
        // The chain of delayed messages ends at the first check that finds no change; that final
        // position is still reported once more below.
        if (scrollView.lastScrollY != scrollY) {
            scrollView.lastScrollY = scrollY;
            sendMessageDelayed(obtainMessage(), 5);
        }
        if (scrollView.scrollListener != null) {
            scrollView.scrollListener.onScrollChanged(scrollY);
        }
    }
}
