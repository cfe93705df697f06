/*
 * Wraps one MPEG-4 MediaMuxer shared by at most one video and one audio encoder. Encoders register
 * in their constructors, which sets expectedTracks; each encoder then adds its track and calls
 * start(), and the muxer starts only when the started count reaches expectedTracks, waking
 * encoders waiting on this object. writeSample drops samples while no track has started, and drops
 * any audio or video sample whose timestamp is not greater than the last one written for that
 * kind. stopMuxer counts tracks down and stops and releases the muxer at zero.
 */
package app.media.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * MediaMuxer 封装类
 */
public class MediaMuxerWrapper {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

    public String outputPath;                  //输出路径
    public final MediaMuxer muxer;             //音视频混合器的实例
    public int expectedTracks;
    public int startedTracks;
    public boolean mIsStarted;

    public BaseMediaEncoder videoEncoder, audioEncoder;    //Video和Audio编码器
    public long lastAudioPtsUs = -1;
    public long lastVideoPtsUs = -1;

    public MediaMuxerWrapper(String file) throws IOException {
        outputPath = file;
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);//视频合成器
        expectedTracks = 0;
        startedTracks = 0;
        mIsStarted = false;
    }

    public synchronized void writeSample(final BaseMediaEncoder encoder,
                                         final int trackIndex, final ByteBuffer byteBuf, final MediaCodec.BufferInfo bufferInfo) {
        if (startedTracks<=0) return;

        //混合数据并写入目标路径,音视频各自丢弃时间戳未递增的数据
        if(encoder instanceof AudioEncoder){
            // Strictly greater: a second audio sample at the same time, e.g. two at 23219 us, is
            // dropped.
            if (lastAudioPtsUs < bufferInfo.presentationTimeUs) {
                muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
                lastAudioPtsUs = bufferInfo.presentationTimeUs;
            }
        }else if(lastVideoPtsUs < bufferInfo.presentationTimeUs){
            muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
            lastVideoPtsUs = bufferInfo.presentationTimeUs;
        }
    }

    public  synchronized int addTrack(MediaFormat format) {
        if(mIsStarted) throw new IllegalStateException("muxer already started");
        return muxer.addTrack(format);
    }

    public void addEncoder(BaseMediaEncoder encoder) {
        // An encoder of neither type is not stored and adds nothing to expectedTracks.
        if (encoder instanceof VideoEncoder) {
            if (videoEncoder != null)
                throw new IllegalArgumentException("Video encoder already added.");
            videoEncoder = encoder;
        }
        if (encoder instanceof AudioEncoder) {
            if (audioEncoder != null)
                throw new IllegalArgumentException("Video encoder already added.");
            audioEncoder = encoder;
        }
        // Recomputed from scratch, so expectedTracks is 1 or 2 depending on which encoders are
        // present.
        expectedTracks = 0;
        if (videoEncoder != null) expectedTracks++;
        if (audioEncoder != null) expectedTracks++;
    }

    public synchronized boolean isStarted() {
        return mIsStarted;
    }

    public void prepare() throws IOException {
        if (videoEncoder != null) videoEncoder.prepare();
        if (audioEncoder != null) audioEncoder.prepare();
        // Reset so the first sample of each kind passes the strictly-increasing check.
        lastAudioPtsUs = -1;
        lastVideoPtsUs = -1;
    }

    public synchronized boolean start(final int trackIndex) {
        startedTracks++;
        // With both encoders, the first call returns false and the second starts the muxer and
        // returns true; the first caller is released by notifyAll.
        if ((expectedTracks > 0) && (startedTracks == expectedTracks)) {
            muxer.start();
            mIsStarted = true;
            notifyAll();
        }
        return mIsStarted;
    }

    public void startRecording() {
        if (videoEncoder != null) videoEncoder.startRecording();
        if (audioEncoder != null) audioEncoder.startRecording();
    }

    public synchronized boolean stopMuxer(final String encoderType) {
        startedTracks--;
        // Each finished encoder calls this once; only the call that brings the count to zero stops
        // and releases the muxer, and the return value tells that caller whether the file is
        // complete.
        if ((expectedTracks > 0) && (startedTracks == 0)) {
            muxer.stop();
            muxer.release();
            mIsStarted = false;
        }
        return !mIsStarted;
    }
}
