// Stand-in for GSYVideoPlayer: the shared manager of the one playing video; it keeps whether that video plays and
// decodes nothing (no native player here).
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    private static final GSYVideoManager sInstance = new GSYVideoManager();

    private boolean playing;
    private boolean pausedByLifecycle;

    public static GSYVideoManager instance() {
        return sInstance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public static void onPause() {
        if (sInstance.playing) {
            sInstance.playing = false;
            sInstance.pausedByLifecycle = true;
        }
    }

    public static void onResume() {
        onResume(true);
    }

    /**
     * seek is ignored in this stub and only the two flags change; the library passes it on to the
     * playing view when it resumes.
     */
    public static void onResume(boolean seek) {
        if (sInstance.pausedByLifecycle) {
            sInstance.playing = true;
            sInstance.pausedByLifecycle = false;
        }
    }

    public static void releaseAllVideos() {
        sInstance.playing = false;
        sInstance.pausedByLifecycle = false;
    }
}
