/*
 * Runs on its own thread and decodes each non-empty video segment of one track in order with
 * MediaExtractor and MediaCodec, drawing frames straight onto the given surface. run calls
 * decodeSegment once per segment. decodeSegment feeds samples from the segment's source range,
 * maps each output frame to timeline time, and calls waitForSync before it tells the listener and
 * draws the frame. Another thread steers it through syncFrame, which sets the volatile target that
 * waitForSync checks. It stops it through stopDecode or release, which set the volatile stopped
 * flag that both loops test.
 */
package com.zallenia.reee.VideoEditCore.EditCore;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

import app.timeline.model.MediaSegment;
import app.timeline.model.MediaTrack;
import app.timeline.model.VideoSegment;

/**
 * Decodes the video segments of one track in timeline order onto a surface. Before each frame is
 * drawn, the listener hears it with its timeline time; when the last segment is done the listener
 * hears that the track ended.
 */
public class VideoDecoderThread extends Thread {

    public interface FrameListener {
        /** presentationTime is the frame's time in its file, frameUs its time on the timeline (microseconds). */
        void onFrameArrive(VideoDecoderThread decoderThread, MediaTrack track, VideoSegment segment, long presentationTime, long frameUs);

        void onTrackEnded(VideoDecoderThread decoderThread, MediaTrack track, long frameUs);

        void onDecoderStarted(VideoDecoderThread decoderThread);

        void onDecoderStopped(VideoDecoderThread decoderThread);
    }

    /**
     * Each input or output dequeue gives up after 10 ms, so one pass of the decode loop never
     * blocks on the codec for longer and stopped is rechecked every pass.
     */
    public static final long TIMEOUT_US = 10000;

    public final MediaTrack track;
    public final Surface surface;
    public final int width;
    public final int height;
    public final Handler callbackHandler;
    public final int textureId;
    public final FrameListener listener;
    public volatile boolean stopped;
    /**
     * Timeline time of the last frame drawn, carried across segments; onTrackEnded reports it, and
     * it stays 0 when no frame was drawn.
     */
    public long lastFrameUs;
    /** Timeline time another track has reached, and how far (milliseconds) this one may run ahead of it. */
    public volatile long syncTargetUs = -1;
    public volatile float syncToleranceMs;

    public VideoDecoderThread(MediaTrack track, Surface surface, int width, int height, Handler callbackHandler,
                              int textureId, FrameListener listener) {
        super("VideoDecoder-" + track.getTrackType());
        this.track = track;
        this.surface = surface;
        this.width = width;
        this.height = height;
        this.callbackHandler = callbackHandler;
        this.textureId = textureId;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onDecoderStarted(this);
        try {
            // Segments that are empty or are not a VideoSegment are skipped; a stop request ends
            // the walk before the next segment and also ends decodeSegment's loop early.
            for (MediaSegment segment : track.getSegments()) {
                if (stopped) break;
                if (segment.isEmpty() || !(segment instanceof VideoSegment)) continue;
                decodeSegment((VideoSegment) segment);
            }
            if (!stopped) listener.onTrackEnded(this, track, lastFrameUs);
        } catch (Exception e) {
            // Any failure still tells the listener the track ended, with the last frame reached,
            // including the InterruptedException that release can cause inside waitForSync.
            e.printStackTrace();
            listener.onTrackEnded(this, track, lastFrameUs);
        }
        // Reached after both the normal path and the failure path, so onDecoderStopped comes after
        // any onTrackEnded.
        listener.onDecoderStopped(this);
    }

    /** Decodes the part of the segment's file that its source range covers. */
    public void decodeSegment(VideoSegment segment) throws Exception {
        // Source range in the file's own time; for example a local range that starts at 2 s and
        // lasts 3 s gives startUs 2,000,000 and endUs 5,000,000.
        long startUs = segment.getTimeMapping().getLocalRange().getStartTime().getUs();
        long endUs = segment.getTimeMapping().getLocalRange().getEnd().getUs();
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(segment.getVideoFile().getFilePath());
            MediaFormat format = null;
            // Picks the first track whose MIME type starts with video/; a file with none returns
            // without decoding, and the finally block still releases the extractor.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                if (f.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) return;
            // Seeking to the sync sample at or before startUs gives the decoder a keyframe to
            // start from; frames between that keyframe and startUs are decoded but not drawn (see
            // render below).
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // Output goes straight to the surface, so a frame is shown by releaseOutputBuffer
            // rather than copied out.
            codec.configure(format, surface, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone && !stopped) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer input = codec.getInputBuffer(inIndex);
                        int size = extractor.readSampleData(input, 0);
                        // Input ends at the end of the file (size < 0) or at the first sample past
                        // endUs; the end-of-stream flag then lets the decoder drain the frames it
                        // still holds.
                        if (size < 0 || extractor.getSampleTime() > endUs) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // outputDone is set from the flag before the release below, so the buffer
                    // carrying the flag is still returned to the codec.
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    // Only frames inside [startUs, endUs] are drawn; e.g. with a keyframe at 1.5 s
                    // and startUs at 2 s, the frames from 1.5 s up to just under 2 s are decoded
                    // and dropped.
                    boolean render = info.size > 0 && info.presentationTimeUs >= startUs && info.presentationTimeUs <= endUs;
                    if (render) {
                        // Order matters: the timeline time is computed first, then the thread
                        // waits for the other track, then the listener hears the frame, and only
                        // then does releaseOutputBuffer send it to the surface.
                        lastFrameUs = segment.mapToGlobalTime(info.presentationTimeUs);
                        waitForSync(lastFrameUs);
                        listener.onFrameArrive(this, track, segment, info.presentationTimeUs, lastFrameUs);
                    }
                    codec.releaseOutputBuffer(outIndex, render);
                }
            }
        } finally {
            if (codec != null) {
                // A failing stop is ignored so that the codec and the extractor are still
                // released.
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            extractor.release();
        }
    }

    public MediaTrack getTrack() {
        return track;
    }

    /** Another track reached frameUs: this one holds its frames that are more than toleranceMs ahead. */
    public void syncFrame(long frameUs, float toleranceMs) {
        // Written from another thread and only the latest target counts; a target below 0, as at
        // the start, turns the wait off.
        syncTargetUs = frameUs;
        syncToleranceMs = toleranceMs;
    }

    /** Waits (at most 100 ms) while frameUs is ahead of the last sync target beyond the tolerance. */
    public void waitForSync(long frameUs) throws InterruptedException {
        // The tolerance is in milliseconds, hence * 1000. With target 1,000,000 µs and tolerance
        // 100 ms, a frame at 1,200,000 µs is 200,000 µs ahead, so the thread sleeps in 5 ms steps,
        // up to 20 times, until the target catches up or a stop is set.
        for (int i = 0; i < 20 && !stopped && syncTargetUs >= 0
                && frameUs - syncTargetUs > syncToleranceMs * 1000; i++) {
            Thread.sleep(5);
        }
    }

    public void stopDecode() {
        // Only sets the flag; the loops notice it at their next check, and run then skips
        // onTrackEnded.
        stopped = true;
    }

    public void release() {
        // Besides setting the flag, the interrupt wakes a sleep in waitForSync with
        // InterruptedException, which run treats as the end of the track.
        stopped = true;
        interrupt();
    }
}
