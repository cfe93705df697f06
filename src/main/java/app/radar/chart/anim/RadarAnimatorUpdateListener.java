/*
 * Per-frame update for a radar grow-in animation: each frame scales every original value by the
 * animator's current value, writes the result into the values list the view draws from, then
 * invalidates the view so it redraws.
 */
package app.radar.chart.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.zallenia.reee.widget.radarView.util.AnimeUtil;

import java.util.List;

/**
 * 动画过渡效果实现
 */
public class RadarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimeUtil animeUtil;
    public final ValueAnimator animator;
    public final List values;
    public final List originalValues;

    public RadarAnimatorUpdateListener(AnimeUtil animeUtil, ValueAnimator animator, List values, List originalValues) {
        this.animeUtil = animeUtil;
        this.animator = animator;
        this.values = values;
        this.originalValues = originalValues;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        View view = animeUtil.viewRef.get();
        // When viewRef yields no view, the stored animator is ended and no values change.
        if (view == null) {
            this.animator.end();
        } else {
            // The animated value is read through its string form, so any boxed number works; e.g.
            // fraction 0.5 with original 80 writes 40.
            float timeFraction = Float.parseFloat(animator.getAnimatedValue().toString());
            for (int ix = 0; ix < values.size(); ix++) {
                // The lists are paired by index, so originalValues needs at least as many entries
                // as values.
                float value = (float) originalValues.get(ix);
                values.set(ix, value * timeFraction);
            }
            view.invalidate();
        }
    }
}
