/*
 * A Runnable that leaves the app for the system details page of this app's own package; it needs
 * the activity to resolve the package name and to start the intent.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "开启" in the permission dialog: opens this app's system settings page, where the permission
 * can be switched on.
 */
public class PermissionCallback implements Runnable {
    public final Activity activity;

    public PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI carries this app's package name, so the settings screen opens on this
        // app's page rather than a list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
