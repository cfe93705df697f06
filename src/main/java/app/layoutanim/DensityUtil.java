/*
 * Converts dp to pixels, rounding to nearest: density 2.75 and 10dp gives 28.
 */
package app.layoutanim;

import android.content.Context;

public class DensityUtil {
    public static int dpToPx(Context context, int dp){
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
