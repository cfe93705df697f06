/*
 * Runs and tracks value animations for a RadarView, keeping one ValueAnimator per
 * AnimeValueProvider. animate starts an animator only for ZOOM. startAnimation snapshots the
 * provider's values, attaches an update listener and an AnimeListener, starts a 0-to-1 animator,
 * and records it in the map that isAnimating reads.
 */
package com.zallenia.reee.widget.radarView.util;

import android.animation.ValueAnimator;

import com.zallenia.reee.widget.radarView.RadarView;

import app.radar.chart.AnimeValueProvider;
import app.radar.chart.anim.AnimeListener;
import app.radar.chart.anim.RadarAnimatorUpdateListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnimeUtil {
    /**
     * Held weakly, so this helper does not keep the view from being garbage collected.
     */
    public WeakReference<RadarView> viewRef;
    public HashMap<AnimeValueProvider, ValueAnimator> animators;

    /**
     * 动画种类
     */
    public enum AnimeType {
        ZOOM,//缩放
        ROTATE//旋转
    }

    public AnimeUtil(RadarView view) {
        viewRef = new WeakReference<>(view);
        animators = new HashMap<>();
    }

    /**
     * 判断当前动画提供者的动画是否在执行
     *
     * @param provider 动画提供者
     * @return true 动画在执行，false 没有动画执行
     */
    public boolean isAnimating(AnimeValueProvider provider) {
        ValueAnimator animator = animators.get(provider);
        return animator != null && animator.isStarted();
    }

    /**
     * 执行动画
     *
     * @param type      动画类型
     * @param duration  动画时长
     * @param provider  动画提供者
     */
    public void animate(AnimeType type, int duration, AnimeValueProvider provider) {
        switch (type) {
            case ZOOM:
                startAnimation(duration, provider);
                break;

            // ROTATE reaches this branch and does nothing.
            default:
                break;
        }
    }

    public final void startAnimation(int duration, AnimeValueProvider provider) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

        final List values = provider.getValue();
        // The second list starts as a copy of the provider's values, and both lists go to the
        // update listener.
        final List nowValues = new ArrayList<>(values);
        animator.addUpdateListener(new RadarAnimatorUpdateListener(this, animator, values, nowValues));


        animator.addListener(new AnimeListener(this, provider));
        animator.setDuration(duration).start();
        // The animator is stored after it starts, and a later call for the same provider replaces
        // the entry.
        animators.put(provider, animator);
    }
}
