/*
 * Receives the result of a ThumbnailManager probe and hands it to ShootActivity's UI thread as a
 * runnable, passing this object so the runnable can reach the activity and items. runOnUiThread
 * runs the runnable at once if already on that thread, or posts it there otherwise.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShootActivity;

import app.base.ThumbnailManager;

import java.util.ArrayList;

public class ShootCompleteCallback implements ThumbnailManager.ProbeCallback {
    public final ShootActivity activity;
    public final ArrayList items;

    public ShootCompleteCallback(ShootActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onError(String error) {
        // The error text is not passed on; the runnable shows a fixed string resource.
        activity.runOnUiThread(new ShootErrorRunnable(this));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ShootSuccessRunnable(this));
    }
}
