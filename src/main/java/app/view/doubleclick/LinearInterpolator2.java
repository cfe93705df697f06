/*
 * Identity TimeInterpolator, so animation progress tracks elapsed time linearly.
 */
package app.view.doubleclick;

import android.animation.TimeInterpolator;

public final class LinearInterpolator2 implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
