/*
 * Small logging helpers: a caller tag from the current stack, a device description from Build
 * fields, and right padding for aligned columns.
 */
package app.media.video;

import android.os.Build;

public class DebugUtils {

    /**
     * "Class.method(line) " of the code that called the method calling this one.
     */
    public static String callerTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // With fewer than four frames there is no caller to name, so the tag is empty.
        if (trace.length < 4) {
            return "";
        }
        // The fixed index counts the frames above this method, so calling callerTag through
        // another helper shifts which frame is reported.
        StackTraceElement e = trace[3];
        String cls = e.getClassName();
        // The package is cut at the last dot; a name with no dot is kept whole, and nested classes
        // keep their $ suffix.
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(" + e.getLineNumber() + ") ";
    }

    /**
     * Maker, model and Android version of this device.
     */
    public static String deviceInfo() {
        return "[" + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + "]";
    }

    /**
     * Pads s with spaces on the right to at least length characters.
     */
    public static String padWithSpaces(String s, int length) {
        StringBuilder sb = new StringBuilder(s);
        // Longer strings are not cut, e.g. "ab" padded to 5 becomes "ab   ".
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
