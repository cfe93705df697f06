/*
 * Animator listener that removes its data series from AnimeUtil.animators when the animation ends,
 * so a finished series is no longer tracked there.
 */
package app.radar.chart.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.radar.chart.AnimeValueProvider;

import com.zallenia.reee.widget.radarView.util.AnimeUtil;

/**
 * Animator.AnimatorListener实现类
 */
public class AnimeListener extends AnimatorListenerAdapter {
    public final AnimeUtil animeUtil;
    public final AnimeValueProvider data;

    public AnimeListener(AnimeUtil animeUtil, AnimeValueProvider data) {
        this.animeUtil = animeUtil;
        this.data = data;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android animators call onAnimationEnd after cancel as well, so cancelled series are
        // removed too.
        animeUtil.animators.remove(data);
    }
}
