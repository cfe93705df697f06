/*
 * Log-sink subclass whose warn callback, whatever permission names it receives, starts a location
 * fetch for the main activity with a null second argument.
 */
package app.ui.listener;

import com.zallenia.reee.activity.MainActivity;

import app.sync.callback.AbstractLogSink;

import app.util.LocationUtil;

public class MainPermissionCallback extends AbstractLogSink {
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void warn(String... permissions) {
        LocationUtil.getInstance().fetchLocation(activity, null);
    }
}
