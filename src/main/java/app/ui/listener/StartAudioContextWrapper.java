/*
 * Context wrapper that serves "audio" system-service lookups from the application context and
 * every other service from the wrapped base context, so the audio service is not obtained through
 * the start activity's own context.
 */
package app.ui.listener;

import android.content.Context;
import android.content.ContextWrapper;

import com.zallenia.reee.activity.StartActivity;

public class StartAudioContextWrapper extends ContextWrapper {
    public final StartActivity activity;

    public StartAudioContextWrapper(StartActivity activity, Context base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public Object getSystemService(String name) {
        return "audio".equals(name) ?
                getApplicationContext().getSystemService(name) :
                super.getSystemService(name);
    }
}
