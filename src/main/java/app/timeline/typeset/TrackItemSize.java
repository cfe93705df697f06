/*
 * Holds a width in a public field, read back by getWidth.
 */
package app.timeline.typeset;

public class TrackItemSize {
    public int width;

    public int getWidth() {
        return width;
    }
}
