/*
 * Turns rotation readings posted by OrientationManager's sensor listener into portrait or
 * landscape state changes on the manager, calling its callback only when the state flips.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

public class OrientationHandler extends Handler {

    public final OrientationManager orientationManager;
    public OrientationHandler(OrientationManager manager) {
        orientationManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 888:
                int rotate = msg.arg1;
                // arg1 is degrees in 0..359, or -1 when no angle was computed. Only the open
                // ranges 225..315 (landscape) and 315..360 or 0..45 (portrait) act; other values,
                // including the exact bounds, 0 and -1, change nothing. Example: 270 while
                // portrait sets portrait false and calls back with false; a later 6 sets it true
                // and calls back with true.
                if ((rotate > 45 && rotate < 135) || (rotate > 135 && rotate < 225)) {
                    // 忽略
                } else if (rotate > 225 && rotate < 315) {
                    if (OrientationManager.isPortraitState(orientationManager)) {
                        OrientationManager.setPortraitState(orientationManager, false);
                        if (OrientationManager.getCallback(orientationManager) != null) {
                            OrientationManager.getCallback(orientationManager).onOrientationChanged(OrientationManager.isPortraitState(orientationManager));
                        }
                    }
                } else {
                    // 竖屏
                    if ((rotate > 315 && rotate < 360)
                            || (rotate > 0 && rotate < 45)) {
                        if (OrientationManager.isPortraitState(orientationManager)) {
                        } else {
                            OrientationManager.setPortraitState(orientationManager, true);
                            if (OrientationManager.getCallback(orientationManager) != null) {
                                OrientationManager.getCallback(orientationManager).onOrientationChanged(OrientationManager.isPortraitState(orientationManager));
                            }
                        }
                    }
                }
                break;
        }
    }
}
