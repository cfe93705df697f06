/*
 * Records one read step: the MediaSegment it belongs to, the byte count, a flag value and the pts,
 * all set by the constructor. toString labels pts as ptsInFile.
 */
package app.timeline.model;

/**
 * 表示读取过程中的数据对象
 */
public class ExtractResult {

    public long getPts() {
        return pts;
    }
    public long pts;
    public int size;

    public MediaSegment getSegment() {
        return segment;
    }

    public MediaSegment segment;
    public int flag;
    /**
     * The argument order is segment, size, flag, pts, and byteSize is stored as size.
     */
    public ExtractResult(MediaSegment segment,int byteSize,int flag,long pts){
        this.size = byteSize;
        this.flag = flag;
        this.segment = segment;
        this.pts = pts;
    }

    public int getFlag() {
        return flag;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "ExtractResult{" +
                "ptsInFile=" + pts +
                ", size=" + size +
                ", flag=" + flag +
                ", segment=" + segment +
                '}';
    }
}
