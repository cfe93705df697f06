package app.timeline.model;

public class ClipBounds {
    public ClipPoint pointAtX(float px) {
        throw null;
    }

    public float getRight() {
        throw null;
    }
}
