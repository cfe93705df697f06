/*
 * Reads the audio samples of one chunk's source file from a starting offset up to the chunk's
 * audio end, and places each sample on the channel timeline by adding the chunk's channel start.
 * The first hasNext call opens and seeks the extractor and reports true without advancing, so the
 * first readSample returns the sample at the seek point. Later hasNext calls advance first and
 * stop at file end or at the audio end.
 */
package app.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import app.export.DebugFlags;
import app.project.AudioFile;
import app.project.Chunk;
import app.project.ExtractResult;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 从单个片段的文件中按顺序抽取音频帧
 */

public class AudioChunkExtractor extends AudioSource {
    public Chunk videoFile;//片段对象
    public MediaFormat format; //MediaFormat 媒体格式
    public MediaExtractor extractor;
    public long beginPtsInFile = 0l;

    public AudioChunkExtractor(Chunk videoFileSource, long beginPtsInFile) {
        this.videoFile = videoFileSource;
        this.format = videoFileSource.getVideoFile().getAudioInfo().getMediaFormat();
        this.beginPtsInFile = beginPtsInFile;
        if (DebugFlags.DEBUG)
        Log.d("AE_AUDIO","AudioChunkExtractor_AudioChunkExtractor().begingPtsInFile:"+beginPtsInFile+",chunk:"+videoFileSource);
    }

    @Override
    public MediaFormat getFormat() {
        return format;
    }

    public final void openExtractor() throws InvalidVideoSourceException, IOException {
        extractor = new MediaExtractor();
        EffectSdk.getInstance().setDataSource(extractor,videoFile.getVideoFile().getFilePath());
        AudioFile.selectAudioTrack(extractor);
        // The format is read again here, replacing the one captured by the constructor.
        format = videoFile.getVideoFile().getAudioInfo().getMediaFormat();
        extractor.seekTo(beginPtsInFile, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        if (DebugFlags.DEBUG)
        Log.d("AE_AUDIO","AudioChunkExtractor_createAudioExtractor.begingPtsInFile:"+beginPtsInFile+",formart:"+format);
    }

    public Chunk getVideoFile() {
        return videoFile;
    }
    @Override
    public ExtractResult readSample(ByteBuffer inputBuffer, Integer offset) {
        int size = extractor.readSampleData(inputBuffer, offset);
        // There is no looping here: an empty read yields null, so callers must handle a null
        // result.
        if (size <= 0) {

            return null;
        }
        int flags = extractor.getSampleFlags();
        long ptsInFile = extractor.getSampleTime();
        // Channel begin is in seconds; e.g. a chunk starting at 3.5 s with a sample at 200,000 µs
        // gives 3,700,000 µs.
        long ptsInChannel = Math.round(videoFile.getChannelBegin()*1000000l) + ptsInFile;
        ExtractResult extractResult = new ExtractResult(size,flags,ptsInFile,ptsInChannel);
        if (DebugFlags.DEBUG)
        Log.d("AE_AUDIO","AudioChunkExtractor_next:"+extractResult);
        return extractResult;
    }
    @Override
    //检测整个chunk是否结束
    public boolean hasNext() {
        if (extractor == null) {
            try {
                openExtractor();
            }catch (Exception e){
                Log.w("AE_AUDIO","AudioChunkExtractor_createVideoExtractor error.",e);
                return false;
            }
            if (DebugFlags.DEBUG)
            Log.d("AE_AUDIO" ,"AudioChunkExtractor_hasNext_createAudioExtractor. ptsInFile:"+ extractor.getSampleTime());
            return true;
        } else {
            // Advancing before reading the new pts means each call after the first moves exactly
            // one sample forward.
            boolean advanced = extractor.advance();
            if (advanced == false) {
                if (DebugFlags.DEBUG)
                Log.d("AE_AUDIO" ,"AudioChunkExtractor_hasNext. extractor.advance()=false");
                return false;
            } else {
                long ptsInFile = extractor.getSampleTime();
                //判断是否到视频的Audio末尾了
                long audioTimeSrcEndPts = Math.round(videoFile.getAudioEnd() * 1000000);
                // The end is exclusive: with an audio end of 4.0 s, a sample at exactly 4,000,000
                // µs stops the chunk.
                if (ptsInFile >= audioTimeSrcEndPts) {
                    if (DebugFlags.VERBOSE)
                    Log.d("AE_AUDIO" ,"AudioChunkExtractor_hasNext_end :" + ptsInFile + ", audioTimeSrcEndPts:" + audioTimeSrcEndPts);
                    return false;
                }
                // Computed only for the debug log below; it does not affect the result.
                float timeSecInChannel = videoFile.getChannelBegin() + ((float) ptsInFile / 1000000);
                if (DebugFlags.DEBUG) {
                    Log.d("AE_AUDIO" ,"AudioChunkExtractor_hasNext:ptsInFile:" + ptsInFile + ",timeSecInChannel:" + timeSecInChannel);
                }
                return true;
            }
        }
    }
    public void release() {
        if (extractor != null) {
            try {
                if (DebugFlags.LOG_RELEASE)
                    Log.d("AE_AUDIO", "release  Extractor...");
                // Nulling the field lets a later hasNext reopen the extractor and seek back to
                // beginPtsInFile.
                extractor.release();
                extractor = null;
            } catch (Exception e) {
                Log.e("AE_AUDIO", "release  Extractor error:" + e.getMessage());
            }
        }
    }
}
