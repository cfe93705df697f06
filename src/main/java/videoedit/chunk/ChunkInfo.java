/*
 * Plain mutable holder that pairs a chunk id string with an integer mode; mode can be set but has
 * no getter.
 */
package videoedit.chunk;

public class ChunkInfo {

    public String chunkId;
    public int mode;

    public String getChunkId() {
        return this.chunkId;
    }

    public void setChunkId(String chunkId) {
        this.chunkId = chunkId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
