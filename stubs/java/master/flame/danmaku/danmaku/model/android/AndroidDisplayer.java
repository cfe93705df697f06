// Stand-in for DanmakuFlameMaster: the canvas displayer; only its drawing config is used, handed to cache stuffers.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {

    public static class DisplayerConfig {
    }
}
