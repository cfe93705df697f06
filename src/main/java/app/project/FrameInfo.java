/*
 * Describes one frame by its position index, its presentation timestamp and whether it is a key
 * frame; the constructor sets all three public fields.
 */
package app.project;

public class FrameInfo {
    public int index;
    public long pts;
    public boolean keyFrame;

    public FrameInfo(int index, long pts, boolean keyFrame) {
        this.index = index;
        this.pts = pts;
        this.keyFrame = keyFrame;
    }

    public int getIndex() {
        return index;
    }

    public long getPts() {
        return pts;
    }

    public boolean isKeyFrame() {
        return keyFrame;
    }


    @Override
    public String toString() {
        return "FrameInfo [index=" + index + ", pts=" + pts + ", keyFrame=" + keyFrame + "]";
    }

}
