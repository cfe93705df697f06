/*
 * Frame listener that slides the release player container vertically and fades it in step: alpha
 * is 1 minus the offset over screen height, e.g. 500 px on a 2000 px screen gives 0.75, reaching 0
 * at a full screen's offset.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.view.View;

import com.zallenia.reee.activity.ReleaseActivity;

import app.util.ScreenUtil2;

public class ReleaseTranslateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ReleaseActivity activity;

    public ReleaseTranslateListener(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        ReleaseActivity.getPlayerContainer(activity).setTranslationY(value);
        float alpha = 1.0f - (value / ScreenUtil2.getScreenHeight(activity));
        ReleaseActivity.getPlayerContainer(activity).setAlpha(alpha);
        ReleaseActivity.getPlayerContainer(activity).setVisibility(View.VISIBLE);
    }
}
