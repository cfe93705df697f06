// Stand-in for DanmakuFlameMaster: one danmaku (a comment that crosses the video): its text, tag, time and size.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public Object tag;
    public int padding;
    public byte priority;
    public float paintWidth = -1;
    public float paintHeight = -1;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
