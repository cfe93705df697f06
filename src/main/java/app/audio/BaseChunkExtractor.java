/*
 * Abstract source of one chunk's compressed samples: a caller reads its format, calls readSample
 * while hasNext is true, then releases it.
 */
package app.audio;

import android.media.MediaFormat;

import app.project.ExtractResult2;

import java.nio.ByteBuffer;

/**
 * 表示一个片段的视频数据源: the compressed samples of one chunk, read one at a time.
 */
public abstract class BaseChunkExtractor {

    public abstract MediaFormat getFormat();

    /**
     * 读取下一帧到缓冲区
     */
    public abstract ExtractResult2 readSample(ByteBuffer buffer, Integer offset);

    /**
     * 片段是否还有下一帧
     */
    public abstract boolean hasNext();

    public abstract void release();
}
