/*
 * Carries what is needed to draw one output frame. It holds the frame's index and pts, whether it
 * belongs to the main track, whether it is a tail frame, two surface names and up to three chunks
 * (first, current, second). All fields are public and set once by the constructor; the getters and
 * both string forms only read them.
 */
package app.project;

public class RenderFrameInfo {
    public int index;

    public Chunk firstChunk;
    public Chunk currentChunk;
    public Chunk secondChunk;
    public int surfaceName;
    public int firstSurfaceName;

    public long pts;
    public boolean mainTrack;
    public boolean isTailer;

    /**
     * The argument order differs from the field order: currentChunk comes before firstChunk, and
     * secondChunk comes after both, so callers must match positions with care.
     */
    public RenderFrameInfo(boolean mainTrack, int index, long pts, int surfaceName, int firstSurfaceName, Chunk currentChunk, Chunk firstChunk, Chunk secondChunk, boolean isTailer) {
        this.mainTrack = mainTrack;
        this.index = index;
        this.pts = pts;
        this.firstChunk = firstChunk;
        this.currentChunk = currentChunk;
        this.surfaceName = surfaceName;
        this.firstSurfaceName = firstSurfaceName;
        this.secondChunk = secondChunk;
        this.isTailer = isTailer;
    }

    public int getFirstSurfaceName() {
        return firstSurfaceName;
    }

    public boolean isMainTrack() {
        return mainTrack;
    }

    public Chunk getSecondChunk() {
        return secondChunk;
    }

    public int getSurfaceName() {
        return surfaceName;
    }

    public Chunk getCurrentChunk() {
        return currentChunk;
    }

    public Chunk getFirstChunk() {
        return firstChunk;
    }

    public int getIndex() {
        return index;
    }

    public long getPts() {
        return pts;
    }

    /**
     * Short form for frequent logging; it leaves out the surfaces, the tail flag and the chunks.
     */
    public String simpleString() {
        return "RenderFrameInfo [index=" + index + ", pts="
                + pts + ", mainTrack=" + mainTrack
                + "]";
    }

    @Override
    public String toString() {
        // Any of the three chunks may be null, so each is checked before simpleString() is called
        // on it.
        return "RenderFrameInfo [index=" + index + ", pts="
                + pts + ", mainTrack=" + mainTrack
                + ", surfaceName=" + surfaceName + ", firstSurfaceName=" + firstSurfaceName
                + ",isTailer:" + isTailer
                + ", firstChunk=" + (firstChunk != null ? firstChunk.simpleString() : "null")
                + ", currentChunk=" + (currentChunk != null ? currentChunk.simpleString() : "null")
                + ", secondChunk=" + (secondChunk != null ? secondChunk.simpleString() : "null")
                + "]";
    }
}
