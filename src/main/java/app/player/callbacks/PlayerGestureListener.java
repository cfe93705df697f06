/*
 * Forwards gestures from a GestureDetector to the player. Double tap and long press always reach
 * their handlers. A confirmed single tap is handled only when none of the position, volume or
 * brightness drag flags is set, so a tap during such a drag is ignored.
 */
package app.player.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;

public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ReeeIjkplayer player;
    public PlayerGestureListener(ReeeIjkplayer player) { this.player = player; }
    @Override public boolean onDoubleTap(MotionEvent e) {
        player.handleDoubleTap();
        return super.onDoubleTap(e);
    }
    @Override public void onLongPress(MotionEvent e) {
        player.handleLongPress(e);
        super.onLongPress(e);
    }
    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        if (!player.mChangePosition && !player.mChangeVolume && !player.mBrightness) {
            player.handleSingleTap();
        }
        return super.onSingleTapConfirmed(e);
    }
}
