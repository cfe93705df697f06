/*
 * Reads audio samples from a project's audio channel, replaying the channel's file from the start
 * until the channel pts passes the video channel's total duration. The constructor splits the
 * start position into a file offset and a loop count. hasNext lazily opens and advances the
 * extractor, and readSample maps each file pts onto the channel timeline. Only hasNext creates the
 * extractor, so it must be called before readSample.
 */
package app.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import app.export.DebugFlags;
import app.project.AudioChannel;
import app.project.AudioFile;
import app.project.ExtractResult;
import app.project.Project;

import java.nio.ByteBuffer;

/**
 * 本类表示一个从自定义的AudioChannel中按顺序读取音频帧的类。
 * hasNext：先判断AudioChannel的音频文件是否结束，结束了就判断AudioChannel是否结束，结束了，结束。
 * 没结束，则移动到头部，循环读取。
 */
public class AudioChannelExtractor extends AudioSource{
    public AudioChannel channel;
    public Project project;
    /**
     * 在本轨道中开始渲染的位置
     */
    public long beginPtsInChannel = 0L;
    public long beginPtsInFile = 0l;
    public MediaFormat format;
    public MediaExtractor extractor;
    /**
     * Completed passes through the file; each one adds one file duration to the channel pts.
     */
    public int loopCount = 0;


    public AudioChannelExtractor(Project project,AudioChannel channel,long beginPtsInChannel){
        this.project = project;
        this.channel = channel;
        this.format = channel.getAudioFile().getMediaFormat();
        this.beginPtsInChannel = beginPtsInChannel;
        // Seconds are scaled to microseconds: a 10 s file and a start of 25,000,000 µs give
        // beginPtsInFile 5,000,000 and loopCount 2; a zero duration makes the modulo throw
        // ArithmeticException.
        long fileLength = Math.round(channel.getDuration() * 1000000);
        this.beginPtsInFile = beginPtsInChannel % fileLength;
        this.loopCount = (int) (beginPtsInChannel / fileLength);
        if (DebugFlags.DEBUG)
        Log.d("AE_AUDIO","AudioChannelExtractor_AudioChannelExtractor.beginPtsInChannel:"+beginPtsInChannel+",beginPtsInFile:"+beginPtsInFile+",channel:"+channel);
    }
    @Override
    public MediaFormat getFormat() {
        if (format == null){
            format = channel.getAudioFile().getMediaFormat();
        }
        return format;
    }
    public final void openExtractor() throws Exception {
        extractor =  new MediaExtractor();
        EffectSdk.getInstance().setDataSource(extractor,channel.getAudioFile().getFilePath());
        AudioFile.selectAudioTrack(extractor);
        // Seeks to the closest sync sample, so reading may start slightly off the exact offset.
        extractor.seekTo(beginPtsInFile,MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }
    @Override
    public ExtractResult readSample(ByteBuffer inputBuffer, Integer offset) {
        int size = extractor.readSampleData(inputBuffer, offset);
        extractor.getSampleTime();
        // An empty read means the file is exhausted, so loop() rewinds and the read is retried
        // once.
        if (size <= 0){
            if (DebugFlags.DEBUG)
            Log.d("AE_AUDIO","AudioChannelExtractor_next size<=0,loop never die. current loopCount:"+loopCount);
            //读到文件末尾，回到开头继续读取
            loop();
            size = extractor.readSampleData(inputBuffer, offset);
        }
        int flags = extractor.getSampleFlags();
        long ptsInFile = extractor.getSampleTime();
        // With loopCount 2 and a 10 s file, a sample at 1,000,000 µs lands at 21,000,000 µs in the
        // channel.
        long ptsInChannel = ptsInFile + (long) (loopCount * channel.getAudioFile().getDuration() * 1000000);

        ExtractResult extractResult = new ExtractResult(size,flags,ptsInFile,ptsInChannel);
        if (DebugFlags.DEBUG)
        Log.d("AE_AUDIO","AudioChannelExtractor_next :"+extractResult);
        return extractResult;

    }
    @Override
    public boolean hasNext() {
        if (extractor == null) {
            try {
                openExtractor();
            }catch (Exception e){
                Log.e("AE_AUDIO","AudioChannelExtractor_hasNext error by has next.",e);
                return false;
            }
        }
        // Read before advancing, since past the last sample no sample time is left.
        long ptsInFile = extractor.getSampleTime();
        boolean advanced = extractor.advance();
        if (advanced == false){
            long ptsInChannel = ptsInFile + (long) (loopCount * channel.getAudioFile().getDuration() * 1000000);
            // Loops again while the last sample lies within the video length in microseconds, e.g.
            // 19,980,000 µs against a 20 s video.
            if (ptsInChannel<=project.getVideoChannel().getTotalDuration()*1000000){
                loop();
                return true;
            }else{
                if (DebugFlags.DEBUG)
                Log.d("AE_AUDIO","AudioChannelExtractor_hasNext_exceed tailer.ptsInChannel:"+ptsInChannel+",TotalDuration"+project.getVideoChannel().getTotalDuration());
                return false;
            }
        }else{
            return true;
        }
    }

    public final void loop() {
            // Raised before seeking so that pts computed after the rewind include the extra file
            // length.
            loopCount++;
            extractor.seekTo(0, MediaExtractor.SEEK_TO_NEXT_SYNC);
           if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO","AudioChannelExtractor_loop loopCount:"+loopCount);

    }
    public void release() {
        if (extractor != null) {
            try {
                if (DebugFlags.LOG_RELEASE)
                    Log.d("AE_AUDIO", "release  Extractor...");
                extractor.release();
                extractor = null;
            } catch (Exception e) {
                Log.w("AE_AUDIO", "release  Extractor error:" + e.getMessage());
            }
        }
    }
}
