/*
 * Touch listener that leaves the guide when the user swipes left on its last page. It records x on
 * down and on up and, if the guide is not already done, checks the swipe's direction, its distance
 * and the current page.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.activity.SplashActivity;

import app.util.Navigator;

public class SplashSwipeTouchListener implements View.OnTouchListener {
  public final SplashActivity activity;
  /**
   * 记录按下的x位置
   */
  public float downX;

  /**
   * 记录抬起的x位置
   */
  public float upX;

  public SplashSwipeTouchListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        break;
      case MotionEvent.ACTION_UP:
        upX = event.getX();
        // Example: down at 300 and up at 200 gives absX 100, a leftward swipe over the 40-pixel
        // threshold.
        float absX = Math.abs(upX - downX);
        if (!SplashActivity.isGuideDone(activity)) {
          // Only the last page, index length minus one, ends the guide; a shorter or rightward
          // swipe does nothing.
          if (upX < downX && absX > 40
              && SplashActivity.getCurrentPosition(activity) == SplashActivity.getPageViews(activity).length - 1) {
            SplashActivity.setGuideDone(activity, true);
            Navigator.openAccount(activity, null);
            this.activity.finish();
          }
        }
        break;
      default:
        break;
    }
    // Returning false means the event is not consumed by this listener.
    return false;
  }
}
