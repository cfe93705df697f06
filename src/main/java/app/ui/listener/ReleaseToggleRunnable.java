/*
 * Flips the Integer tag on the owner's view between 1 and 0, then refreshes the toggle icon on
 * ReleaseActivity.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;

public class ReleaseToggleRunnable implements Runnable {
    public final ReleasePermissionCallback owner;

    public ReleaseToggleRunnable(ReleasePermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The tag must be a non-null Integer; 1 becomes 0, and any other value becomes 1.
        boolean isActive = ((Integer) owner.view.getTag() == 1);
        owner.view.setTag(isActive ? 0 : 1);
        ReleaseActivity.updateToggleIcon(owner.activity);
    }
}
