/*
 * Carries the outcome of one extraction step: a size, a flag, and a presentation timestamp both in
 * the source file and on the channel timeline.
 */
package app.project;

public class ExtractResult {
    public int size;
    public int flag;
    public long ptsInFile;
    /**
     * Only the channel timestamp has a getter; ptsInFile is read through the public field.
     */
    public long ptsInChannel;

    public ExtractResult(int size, int flag, long ptsInFile, long ptsInChannel) {
        this.size = size;
        this.flag = flag;
        this.ptsInFile = ptsInFile;
        this.ptsInChannel = ptsInChannel;
    }

    public long getPtsInChannel() {
        return ptsInChannel;
    }

    public int getFlag() {
        return flag;
    }

    public int getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "AudioExtractResult [size=" + size + ", flag=" + flag + ", ptsInFile=" + ptsInFile + ", ptsInChannel=" + ptsInChannel + "]";
    }

}
