/*
 * Common contract for audio sample sources: hasNext positions the source, readSample reads the
 * current sample into a buffer, and getFormat describes it.
 */
package app.audio;

import android.media.MediaFormat;

import app.project.ExtractResult;

import java.nio.ByteBuffer;

/**
 * 表示一个音频数据源
 */
public abstract class AudioSource {
    /**
     * 是否还有下一帧音频
     */
    public abstract boolean hasNext();

    public abstract ExtractResult readSample(ByteBuffer inputBuffer, Integer offset);

    public abstract MediaFormat getFormat();
}
