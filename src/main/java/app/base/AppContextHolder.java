/*
 * Keeps one process-wide Context in a static field that init sets.
 */
package app.base;

import android.content.Context;

public class AppContextHolder {
    public static Context instance;

    public static void init(Context instance) {
        AppContextHolder.instance = instance;
    }
}
