/*
 * Set as the player's touch listener in bindVideo. Returning true stops the player view's own
 * onTouchEvent from receiving the events.
 */
package player.gsy.adapter;

import android.view.MotionEvent;
import android.view.View;

public class TouchInterceptor implements View.OnTouchListener {

  public final PlayerViewHolder holder;

  public TouchInterceptor(PlayerViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;    // consume every touch on the player
  }
}
