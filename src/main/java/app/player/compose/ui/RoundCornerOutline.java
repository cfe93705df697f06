/*
 * Outline provider that clips a view to a rounded rectangle at its top-left corner with the given
 * radius.
 */
package app.player.compose.ui;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundCornerOutline extends ViewOutlineProvider {

    public float cornerRadius;
    public int width;
    public int height;

    /**
     * Arguments come height before width.
     */
    public RoundCornerOutline(float cornerRadius, int height, int width) {
        this.cornerRadius = cornerRadius;
        this.height = height;
        this.width = width;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // A zero height or width is replaced by the view's visible size on screen and then kept in
        // the field, so later calls reuse that first measurement. For example, a 300x200 visible
        // rect with both set to 0 gives a 300x200 outline.
        if (height == 0) {
            height = rect.bottom - rect.top - 0;
        }
        if (width == 0) {
            width = rect.right - rect.left - 0;
        }

        outline.setRoundRect(
                new Rect(0, 0,
                        width
                        , height)
                , cornerRadius);
    }
}
