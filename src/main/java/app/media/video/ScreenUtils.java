/*
 * Converts dp values to pixels and reads the screen size, both from the display metrics of the
 * given context's resources.
 */
package app.media.video;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5, stored as 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Screen width and height in pixels, as {width, height}.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
