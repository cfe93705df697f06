/*
 * Adds a drawable to a view's ViewOverlay and uses a layout listener to keep the drawable's bounds
 * equal to the view's size. The showing flag makes show and hide idempotent, so the listener is
 * added and removed only once per show. Animatable drawables are started on show and stopped on
 * hide. The builder only collects the view and the drawable.
 */
package highlight.overlay.core;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A drawable laid over one view, sized to it, shown and hidden by the LoadingDialog.
 */
public class GuideOverlay implements View.OnLayoutChangeListener {

    public final View view;
    public final Drawable drawable;
    public boolean showing;

    public GuideOverlay(View view, Drawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        // Sets the bounds before adding the drawable, so that the first draw already uses the
        // view's current size.
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().add(drawable);
        // Follows the view's size, which is still 0 when shown before the first layout.
        view.addOnLayoutChangeListener(this);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        // The listener is removed here, so bounds stop tracking the view until the next show.
        view.removeOnLayoutChangeListener(this);
        view.getOverlay().remove(drawable);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bounds are relative to the view, so only its size counts. For example, a move from
        // 0..200 to 50..250 keeps the width at 200.
        drawable.setBounds(0, 0, right - left, bottom - top);
    }

    public static class GuideOverlayBuilder {
        public View view;
        public Drawable drawable;

        public GuideOverlayBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public GuideOverlayBuilder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public GuideOverlay build() {
            return new GuideOverlay(view, drawable);
        }
    }
}
