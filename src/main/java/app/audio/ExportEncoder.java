/*
 * Owns the hardware encoders and the MP4 muxer of one export. prepare sets up an AVC encoder fed
 * by a surface, an AAC encoder fed with PCM, and the muxer. The video side then calls requestFrame
 * after drawing, and the audio side calls writeAudioSample and finally markAudioEos. Each of these
 * runs drain, which moves finished output into the muxer and adds a track when its encoder first
 * reports a format. When both encoders have emitted end of stream, stopEncode frees everything and
 * reports the outcome to the callback.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import app.export.DebugFlags;
import app.export.EffectListener.ExportCallback;
import app.project.Project;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Encodes the exported project into an mp4: video frames drawn into the input surface and PCM
 * written by the audio mixer. The muxer starts once both tracks know their format; samples that
 * come earlier are held until then.
 */
public class ExportEncoder {

    public static final String TAG = "AE_EXPORT_MANAGER";
    /**
     * Wait per dequeue call, 10 ms; drain stops after one empty wait unless it must reach end of
     * stream.
     */
    public static final long TIMEOUT_US = 10000;

    public final int width;
    public final int height;
    public final int bitRate;
    public final int frameRate;
    public final Project project;
    public final String destFile;
    public final ExportCallback callback;
    public final int sleepTime;

    public MediaCodec videoCodec;
    public MediaCodec audioCodec;
    public Surface inputSurface;
    public MediaMuxer muxer;
    /**
     * -1 until the muxer has added that track, and addTrack starts the muxer only when both are
     * set.
     */
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;
    public boolean muxerStarted = false;
    // Set on the video and the audio threads, each of which then reads the other's: volatile, so
    // that the one ending last sees both ended and closes the file.
    public volatile boolean videoEos = false;
    public volatile boolean audioEos = false;
    /**
     * Count of shorts queued so far across all channels; every audio pts is derived from it.
     */
    public long audioSampleCount = 0;
    /**
     * Guarded by this object's lock and emptied by addTrack once the muxer starts.
     */
    public final ArrayList<PendingSample> pendingSamples = new ArrayList<>();

    /** An encoded sample written before the muxer started. */
    public static class PendingSample {
        public final boolean video;
        public final ByteBuffer data;
        public final MediaCodec.BufferInfo info;

        public PendingSample(boolean video, ByteBuffer data, MediaCodec.BufferInfo info) {
            this.video = video;
            this.data = data;
            this.info = info;
        }
    }

    public ExportEncoder(int width, int height, int bitRate, int frameRate, Project project, String destFile,
                         ExportCallback callback, int sleepTime) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.project = project;
        this.destFile = destFile;
        this.callback = callback;
        this.sleepTime = sleepTime;
    }

    public void prepare() {
        try {
            MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // A key frame every second.
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = videoCodec.createInputSurface();
            videoCodec.start();

            MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                    DebugFlags.SAMPLE_RATE, DebugFlags.CHANNEL_COUNT);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            // Input buffers hold at least 16384 bytes, and encodeBuffer's 2048-short slices take
            // 4096.
            audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
            audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioCodec.start();

            muxer = new MediaMuxer(destFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            callback.onExportStarted();
        } catch (IOException | RuntimeException e) {
            // A setup failure is logged and reported through onExportFailed instead of being
            // thrown.
            Log.w(TAG, "ExportEncoder_prepare failed", e);
            callback.onExportFailed(e);
        }
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * Collects the frames the encoder has finished. With endOfStream the video input is closed
     * and the encoder is drained to its end.
     */
    public void requestFrame(boolean endOfStream) {
        // Does nothing before prepare has made the encoder or after stopEncode has cleared it.
        if (videoCodec == null) {
            return;
        }
        if (endOfStream) {
            // A surface-fed encoder gets its end of input on the codec itself, since no input
            // buffer is ever queued.
            videoCodec.signalEndOfInputStream();
        }
        drain(true, endOfStream);
    }

    /** Encodes one block of 16-bit PCM in the mixer's sample rate and channel count. */
    public synchronized void writeAudioSample(short[] samples) {
        // Samples that arrive after the audio end are dropped.
        if (audioCodec == null || audioEos) {
            return;
        }
        int index = audioCodec.dequeueInputBuffer(TIMEOUT_US);
        // While no input buffer is free, finished output is drained so the encoder can take more;
        // this loops for as long as the encoder stays full.
        while (index < 0) {
            drain(false, false);
            index = audioCodec.dequeueInputBuffer(TIMEOUT_US);
        }
        ByteBuffer input = audioCodec.getInputBuffer(index);
        input.clear();
        // PCM goes in as little-endian 16-bit values, so the byte count queued below is twice the
        // number of shorts.
        input.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
        // pts in microseconds from the shorts written before this block; if the rate were 44100
        // with 2 channels, 88200 earlier shorts would give 1000000, one second.
        long pts = audioSampleCount * 1000000L / (DebugFlags.SAMPLE_RATE * DebugFlags.CHANNEL_COUNT);
        audioSampleCount += samples.length;
        audioCodec.queueInputBuffer(index, 0, samples.length * 2, pts, 0);
        drain(false, false);
    }

    /** Closes the audio input and drains the audio encoder to its end. */
    public synchronized void markAudioEos() {
        if (audioCodec == null || audioEos) {
            return;
        }
        int index = audioCodec.dequeueInputBuffer(TIMEOUT_US);
        while (index < 0) {
            drain(false, false);
            index = audioCodec.dequeueInputBuffer(TIMEOUT_US);
        }
        long pts = audioSampleCount * 1000000L / (DebugFlags.SAMPLE_RATE * DebugFlags.CHANNEL_COUNT);
        // An empty buffer with the end-of-stream flag is stamped just after the last samples, and
        // a drain then waits until the encoder emits its own end of stream.
        audioCodec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(false, true);
    }

    public final void drain(boolean video, boolean untilEos) {
        MediaCodec codec = video ? videoCodec : audioCodec;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEos) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Each encoder reports its output format once, before its first sample, and that
                // is when its track joins the muxer.
                addTrack(video, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is not written as a sample, because the muxer takes it
                    // from the track format.
                    info.size = 0;
                }
                if (info.size > 0) {
                    writeSample(video, data, info);
                }
                // The output buffer goes back to the codec right after writeSample, which is why
                // writeSample copies anything it cannot write yet.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (video) {
                        videoEos = true;
                    } else {
                        audioEos = true;
                    }
                    // Breaks at the encoder's end of stream even with untilEos, so the waiting
                    // loop always ends there.
                    break;
                }
            }
        }
        // Once both tracks have ended the file is complete: it is closed and reported.
        if (videoEos && audioEos) {
            stopEncode();
        }
    }

    /**
     * Synchronized with writeSample, so no sample can be added to pendingSamples after the flush
     * below.
     */
    public final synchronized void addTrack(boolean video, MediaFormat format) {
        if (video) {
            videoTrackIndex = muxer.addTrack(format);
        } else {
            audioTrackIndex = muxer.addTrack(format);
        }
        if (videoTrackIndex >= 0 && audioTrackIndex >= 0) {
            muxer.start();
            muxerStarted = true;
            // Held samples are written in the order they were produced, before any new sample.
            for (PendingSample sample : pendingSamples) {
                muxer.writeSampleData(sample.video ? videoTrackIndex : audioTrackIndex, sample.data, sample.info);
            }
            pendingSamples.clear();
        }
    }

    public final synchronized void writeSample(boolean video, ByteBuffer data, MediaCodec.BufferInfo info) {
        // The muxer reads from position to limit, so the buffer is first narrowed to this sample's
        // bytes.
        data.position(info.offset);
        data.limit(info.offset + info.size);
        if (!muxerStarted) {
            // Only the bytes from offset to offset plus size are copied, so the copy's info starts
            // at offset 0.
            ByteBuffer copy = ByteBuffer.allocate(info.size);
            copy.put(data);
            copy.flip();
            MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
            copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
            pendingSamples.add(new PendingSample(video, copy, copyInfo));
            return;
        }
        muxer.writeSampleData(video ? videoTrackIndex : audioTrackIndex, data, info);
        if (video) {
            float total = project.getVideoChannel().getTotalDuration();
            if (total > 0) {
                // Progress is the video pts over the channel length in seconds: pts 5000000 with a
                // 20-second channel gives 0.25, and later values are capped at 1.
                callback.onExporting(Math.min(1f, info.presentationTimeUs / 1e6f / total));
            }
        }
    }

    /**
     * Stops both encoders and closes the file; the file is reported saved when the muxer ran. An
     * encoder already stopped (both tracks ended) reports nothing again.
     */
    public synchronized void stopEncode() {
        if (videoCodec == null && audioCodec == null && muxer == null) {
            return;
        }
        // Judged before teardown: a muxer that never started counts as not saved, and so does any
        // error while stopping.
        boolean saved = muxerStarted;
        try {
            if (videoCodec != null) {
                videoCodec.stop();
                videoCodec.release();
            }
            if (audioCodec != null) {
                audioCodec.stop();
                audioCodec.release();
            }
            if (muxer != null) {
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "ExportEncoder_stopEncode", e);
            saved = false;
        }
        // The fields are cleared even after an error, so the guard above turns a second call into
        // a no-op.
        videoCodec = null;
        audioCodec = null;
        muxer = null;
        inputSurface = null;
        muxerStarted = false;
        callback.onExportFinished(destFile, saved);
    }
}
