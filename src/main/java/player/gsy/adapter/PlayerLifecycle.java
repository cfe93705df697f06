package player.gsy.adapter;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Static forwarders to the shared GSYVideoManager, so they act on every holder at once.
 */
public class PlayerLifecycle {
    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }

    public static void onPause() {
        GSYVideoManager.onPause();
    }

    public static void onResume() {
        GSYVideoManager.onResume(false);
    }

}
