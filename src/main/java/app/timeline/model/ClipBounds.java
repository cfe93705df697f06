package app.timeline.model;

public class ClipBounds {
    public ClipPoint pointAtX(float px) {
        throw null;
    }

    public float getRight() {
        throw null;
    }

    /**
     * Seconds into the sticker's time range for the frame being drawn.
     */
    public float currentTime;

    public void setCurrentTime(float currentTime) {
        this.currentTime = currentTime;
    }
}
