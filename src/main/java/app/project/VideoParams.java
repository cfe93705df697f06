package app.project;

/**
 * Output video size, frame rate (frames per second) and bit rate (bits per second).
 */
public class VideoParams {

    public int width;
    public int height;
    /**
     * A float, so rates such as 29.97 are kept exactly as given.
     */
    public float frameRate;
    public int bitRate;

    public VideoParams(int width, int height, float frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    @Override
    public String toString() {
        return width + "x" + height + "@" + frameRate + "fps," + bitRate + "bps";
    }
}
