/*
 * Offers an empty-string test and half-up decimal rounding. The rounding returns either a double
 * or plain text.
 */
package app.media.video;

import java.math.BigDecimal;

public class CheckUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Rounds half up to the given number of decimal places, e.g. round(1.25, 1) is 1.3.
     */
    public static double round(double value, int scale) {
        // Going through Double.toString rounds the printed decimal, so round(2.675, 2) gives 2.68,
        // whereas the exact binary value would round down. NaN or infinity make BigDecimal throw
        // NumberFormatException.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The value rounded to the given number of decimal places, as text.
     */
    public static String formatNumber(double value, int scale) {
        // toPlainString keeps trailing zeros and avoids exponent notation, so formatNumber(2.5, 2)
        // is "2.50".
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
