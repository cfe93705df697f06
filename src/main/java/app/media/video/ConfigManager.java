/*
 * Keeps one shared instance holding the application context, created by the first getInstance
 * call. Later calls ignore the context they pass.
 */
package app.media.video;

import android.content.Context;

/**
 * Holds the application context for the editor's media work; made once, on first use.
 */
public class ConfigManager {
    public static ConfigManager instance;
    public final Context context;

    public ConfigManager(Context context) {
        // Only the application context is kept, so an activity passed in is not held beyond the
        // call.
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
