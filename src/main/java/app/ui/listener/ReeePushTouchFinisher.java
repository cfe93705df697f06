/*
 * Touch listener that closes the push activity on the first touch it receives.
 */
package app.ui.listener;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ReeePushActivity;

public class ReeePushTouchFinisher implements View.OnTouchListener {

    private final ReeePushActivity activity;

    public ReeePushTouchFinisher(ReeePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.finish();
        // Called right after finish() to swap the exit transition; 0 means no enter animation.
        activity.overridePendingTransition(0, R.anim.slide_out_to_right);
        return true;
    }
}
