// Stand-in for GSYVideoPlayer: the ijkplayer kernel's settings; only the log level is kept.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int logLevel;


    /**
     * The level is kept but read nowhere here; the library applies it to each ijkplayer it
     * creates.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
