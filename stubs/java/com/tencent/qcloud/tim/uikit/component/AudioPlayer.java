// Stand-in for TUIKit: the voice-message player; no voice message ever plays, so stopping only clears the state.
package com.tencent.qcloud.tim.uikit.component;

public class AudioPlayer {

    private static final AudioPlayer sInstance = new AudioPlayer();

    private boolean playing;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlay() {
        playing = false;
    }
}
