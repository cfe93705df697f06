/*
 * Gives the ijk player random access to a local file. The size is read once when the file is
 * opened. Each readAt seeks only when the file pointer is not already at the requested position,
 * so sequential reads skip the seek.
 */
package app.player.compose.ui.ijk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource{
    public RandomAccessFile mFile;
    public long fileSize;

    public FileMediaDataSource(File file) throws IOException{
        mFile = new RandomAccessFile(file, "r");
        fileSize = mFile.length();
    }

    @Override
    public void close() throws IOException {
        // After close, getSize reports 0.
        fileSize = 0;
        mFile.close();
        mFile = null;
    }

    @Override
    public long getSize() throws IOException {
        return fileSize;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (mFile.getFilePointer() != position) {
            mFile.seek(position);
        }
        if (size == 0)
            return 0;
        // Returns the byte count from RandomAccessFile.read, which is -1 at end of file.
        return mFile.read(buffer, 0, size);
    }
}
