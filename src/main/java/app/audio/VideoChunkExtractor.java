/*
 * Reads the compressed video samples of one chunk from its source file, one sample per call, for a
 * decoder to consume. hasNext opens a MediaExtractor on demand, seeking toward the chunk's first
 * file frame, and reports no more samples once a running frame index reaches the chunk end.
 * readSample fills a caller buffer and tags it with the file pts, the chunk and that index.
 * release frees the extractor.
 */
package app.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import app.export.DebugFlags;
import app.project.Chunk;
import app.project.ExtractResult2;
import app.project.FrameInfo;
import app.project.VideoFile;

import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoChunkExtractor extends BaseChunkExtractor{


    public Chunk chunk;

    public MediaFormat format;
    public MediaExtractor extractor;
    /**
     * Running index that the next readSample result will carry; openExtractor sets it from the
     * chunk's start frame and hasNext compares it with chunk.getEnd().
     */
    public int frameIndex = -1;
    /**
     * File frame the chunk starts at; when null, reading starts at the file's first sample with
     * file index 0.
     */
    public FrameInfo startFrame;
    /**
     * True right after the extractor is positioned, so the next readSample reads the current
     * sample instead of advancing past it.
     */
    public boolean seekPending = false;


    public VideoChunkExtractor(Chunk chunk, FrameInfo beginFrameOfFile) {
        this.chunk = chunk;
        this.frameIndex = 0;
        this.startFrame = beginFrameOfFile;
        this.format = chunk.getVideoFile().getVideoFormat();
    }


    @Override
    public MediaFormat getFormat() {
        return this.format;
    }



    public final void openExtractor() throws IOException {

        // Reached from hasNext, so the extractor is created on the thread that first asks for a
        // sample, not in the constructor.
        extractor = new MediaExtractor();
        EffectSdk.getInstance().setDataSource(extractor,chunk.getVideoFile().getFilePath());
        VideoFile.selectVideoTrack(extractor);
        format = chunk.getVideoFile().getVideoFormat();

        long startTimeUsOfExtractor = 0;
        int beginIndex = 0;
        if (startFrame != null) {
            startTimeUsOfExtractor = startFrame.getPts();
            //获取startFrame所在的Index
            beginIndex = startFrame.getIndex();

        }


        // With a positive start pts the extractor moves to a sync sample near it, which may come
        // before the start frame; the decoder thread drops samples that map to no frame of the
        // chunk. A pts of zero needs no seek.
        if (startTimeUsOfExtractor > 0) {
            extractor.seekTo(startTimeUsOfExtractor, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        }
        //标记 seek 后的首次读取跳过 advance
        seekPending = true;

        // The file index of the start frame is mapped to the chunk's frame, and that frame's index
        // becomes the starting count that hasNext compares with chunk.getEnd().
        FrameInfo frameInfoinChunk = chunk.getChunkFrameByFileIndex(beginIndex);
        frameIndex = frameInfoinChunk.getIndex();
        if (DebugFlags.VERBOSE) {
            Log.d("AE_VIDEO", "VideoChunkExtractor_getExtractor create extractor"
                    + " frameIndex:" + frameIndex+"formart:"+format);
        }

    }


    @Override
    public ExtractResult2 readSample(ByteBuffer bufer, Integer offset) {
//        readSampleData: 指定位置将对应帧数据读取到缓冲区中(将数据封装到ByteBuffer对象中)
        if (DebugFlags.DEBUG) {
            Log.d("AE_VIDEO",
                    "VideoChunkExtractor_next. currrentExtractor.readSampleData.buteBuf:" + bufer);
        }


        //seek 之后的首次读取不进行 advance
        if (!seekPending) {
            // advance returns false at the end of the stream, and reading ends with null, the same
            // result as a failed or empty read below.
            if (!extractor.advance()) {
                //EOS 时返回 null
                return null;
            }
        }

        seekPending = false;

        int readSampleSize = 0;
        try {
            readSampleSize = extractor.readSampleData(bufer, offset);
        } catch (Exception e) {
            if (DebugFlags.DEBUG) {
                Log.e("AE_VIDEO",
                        "VideoChunkExtractor_next.readSampleData ERROR!" + e);
            }
            return null;
        }


        if (DebugFlags.DEBUG) {
            Log.d("AE_VIDEO",
                    "VideoChunkExtractor_next. currrentExtractor.readSampleData result:" + ".buteBuf:"
                            + bufer);
        }

        // A zero or negative size is also returned as null, so the caller treats it as the end of
        // the stream.
        if (readSampleSize <= 0) {
            Log.d("AE_VIDEO", "VideoChunkExtractor_next. size <= 0");
            return null;
        }

        int flag = extractor.getSampleFlags();
        long ptsInFile = extractor.getSampleTime();
        // The pts is the one stored in the file; the caller converts it to a chunk frame.
        ExtractResult2 result = new ExtractResult2(readSampleSize, flag, chunk, ptsInFile,
                frameIndex);
        if (DebugFlags.DEBUG) {
            Log.d("AE_VIDEO",
                    "VideoChunkExtractor_next_result:" + result.toString());
        }
        frameIndex++;//extracor 全局的index 指向的下一帧，而不是 当前extract读取帧的index
        return result;
    }

    @Override
    public boolean hasNext() {

        //到达当前Chunk的结尾

        if (DebugFlags.DEBUG) {
            Log.d("AE_VIDEO",
                    "VideoChunkExtractor_hasNext. "
                            + " frameIndex:" + frameIndex+", chunk"+chunk);
        }

        // Example: a start index of 5 and an end of 8 let results tagged 5, 6 and 7 through, then
        // this returns false without touching the extractor.
        if (frameIndex >=chunk.getEnd()) {
            if (DebugFlags.DEBUG) {
                Log.i("AE_VIDEO",
                        "VideoChunkExtractor_hasNext. frameIndexInChunk > chunk.getEnd()"
                                + ", frameIndex:" + frameIndex+", chunk"+chunk);
            }
            return false;
        } else {

            // The first call that gets here seeks and sets frameIndex; a file that cannot be
            // opened is reported as having no samples.
            if (extractor == null) {
                try {
                    openExtractor();
                } catch (IOException e) {
                    Log.w("AE_VIDEO",
                            "VideoChunkExtractor_hasNext invalide videoFile:" + chunk.getVideoFile()
                                    .getFilePath(), e);
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public void release() {
        if (extractor != null) {
            try {
                if (DebugFlags.DEBUG_DETAIL) {
                    Log.d("AE_VIDEO",
                            "VideoChunkExtractor_release relase Extractor of chunk:"
                                    + chunk.toString());
                }
                extractor.release();
                // Clearing the field lets a later hasNext reopen and seek again while the index is
                // still below the chunk end.
                extractor = null;
            } catch (Exception e) {
                Log.e("AE_VIDEO",
                        "VideoChunkExtractor_release release  Extractor error:" + chunk.toString(),
                        e);
            }
        }

    }

}
