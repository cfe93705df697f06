/*
 * Forwards single taps that GestureDetector has confirmed are not part of a double tap to
 * DoubleclickLike's click listener as oneClick. It suppresses them within 500 ms of lastLikeTime:
 * with lastLikeTime 1000, a tap at 1400 is dropped and one at 1501 is forwarded.
 */
package app.view.doubleclick;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zallenia.reee.view.DoubleClickLove.DoubleclickLike;

public class DoubleClickGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final DoubleclickLike doubleclickLike;

    public DoubleClickGestureListener(DoubleclickLike doubleclickLike) {
        this.doubleclickLike = doubleclickLike;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        long time = System.currentTimeMillis();
        if (((time - doubleclickLike.lastLikeTime) > 500)) {
            if (DoubleclickLike.onClickListenerOf(doubleclickLike) != null) {
                DoubleclickLike.onClickListenerOf(doubleclickLike).oneClick(doubleclickLike);
            }
        }
        return super.onSingleTapConfirmed(event);
    }

}
