/*
 * Copies compressed samples of several clips one after another into one MP4 without decoding them.
 * Every video track of every clip goes to a single muxer video track, and likewise for audio. Each
 * clip's timestamps are shifted by the summed length of the clips before it. Samples outside the
 * window are skipped, and the rest are moved so the window starts at zero. cancel and release only
 * set a flag that the copy loops check between samples.
 */
package app.base.transcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins a list of clips (TS segments or MP4) into one MP4, keeping only the part between the start
 * and end time (-1 for the whole input) and the audio when wanted. The samples are copied as they are
 * on a worker thread; the listener hears there start, progress (0 to 1), a cover frame, and the end,
 * error or cancel.
 */
public class VideoTranscoder {

    public interface EditorListener {
        default void onStart(String outputPath) {
        }

        void onProgress(float progress);

        void onFrame(Bitmap frame, int index, long timeUs);

        void onComplete(String outputPath);

        void onError(String message);

        default void onCancel(String outputPath) {
        }
    }

    public final Context context;
    public List<String> inputPaths = new ArrayList<>();
    public String outputPath;
    public boolean needAudio = true;
    public boolean fastTranscoding = true;
    /**
     * Window bounds in microseconds; a negative value leaves that side open.
     */
    public long startUs = -1;
    public long endUs = -1;
    public int frameRate;
    /** The cover frame is taken from the middle of the output instead of its start. */
    public boolean returnMid;
    public EditorListener listener;
    /**
     * Volatile because it is set on the caller's thread and read by the worker.
     */
    public volatile boolean cancelled;
    public Thread worker;

    public VideoTranscoder(Context context) {
        this.context = context;
    }

    public void setInputPaths(List<String> inputPaths) {
        this.inputPaths = new ArrayList<>(inputPaths);
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setNeedAudio(boolean needAudio) {
        this.needAudio = needAudio;
    }

    public void setFastTranscoding(boolean fastTranscoding) {
        this.fastTranscoding = fastTranscoding;
    }

    /** Start in milliseconds; -1 for the beginning. */
    public void setStartTime(long startMs) {
        // Example: 1500 ms becomes 1500000 us, and any negative value becomes -1.
        this.startUs = startMs < 0 ? -1 : startMs * 1000;
    }

    /** End in milliseconds; -1 for the end. */
    public void setEndTime(long endMs) {
        this.endUs = endMs < 0 ? -1 : endMs * 1000;
    }

    public void setStartUs(long startUs) {
        this.startUs = startUs;
    }

    public void setEndUs(long endUs) {
        this.endUs = endUs;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setReturnMid(boolean returnMid) {
        this.returnMid = returnMid;
    }

    public void setListener(EditorListener listener) {
        this.listener = listener;
    }

    public void start() {
        cancelled = false;
        // Each call makes a new thread, which reads the settings fields as they are when it runs.
        worker = new Thread(this::transcode, "VideoTranscoder");
        worker.start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancelled = true;
        // The worker keeps the listener it copied when it began, so clearing the field here does
        // not stop that run's callbacks.
        listener = null;
        worker = null;
    }

    public void transcode() {
        EditorListener l = listener;
        if (l != null) l.onStart(outputPath);
        MediaMuxer muxer = null;
        try {
            File parent = new File(outputPath).getParentFile();
            // Creates any missing folders for the output.
            if (parent != null) parent.mkdirs();
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = -1;
            int audioTrack = -1;
            long totalUs = 0;
            long offsetUs = 0;
            // One 1 MB buffer is reused for every sample, so each sample must fit in it.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < inputPaths.size() && !cancelled; i++) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(inputPaths.get(i));
                // Maps this clip's track indexes to muxer tracks, with -1 for tracks that are
                // skipped.
                int[] muxTrack = new int[extractor.getTrackCount()];
                long clipUs = 0;
                for (int t = 0; t < extractor.getTrackCount(); t++) {
                    MediaFormat format = extractor.getTrackFormat(t);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    muxTrack[t] = -1;
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        // The clip length is the longest track duration the formats declare.
                        clipUs = Math.max(clipUs, format.getLong(MediaFormat.KEY_DURATION));
                    }
                    if (mime.startsWith("video/")) {
                        // A muxer track is added from the first clip that has this kind of track,
                        // and later clips reuse its index.
                        if (videoTrack < 0) videoTrack = muxer.addTrack(format);
                        muxTrack[t] = videoTrack;
                    } else if (mime.startsWith("audio/") && needAudio) {
                        if (audioTrack < 0) audioTrack = muxer.addTrack(format);
                        muxTrack[t] = audioTrack;
                    } else {
                        continue;
                    }
                    extractor.selectTrack(t);
                }
                // The muxer starts only once, after the first clip's tracks are added.
                if (i == 0) muxer.start();
                long lastUs = 0;
                while (!cancelled) {
                    int size = extractor.readSampleData(buffer, 0);
                    if (size < 0) break;
                    long clipTimeUs = extractor.getSampleTime();
                    long timeUs = offsetUs + clipTimeUs;
                    int track = muxTrack[extractor.getSampleTrackIndex()];
                    lastUs = Math.max(lastUs, clipTimeUs);
                    // Past the end bound the whole clip stops for every track; later clips still
                    // open, but since their offset is past that point they stop at their first
                    // sample.
                    if (endUs >= 0 && timeUs > endUs) break;
                    if (track >= 0 && (startUs < 0 || timeUs >= startUs)) {
                        // Example: with startUs 2000000, a sample at timeUs 2500000 is written at
                        // 500000; with no start bound the time is kept as it is.
                        info.set(0, size, timeUs - Math.max(startUs, 0), extractor.getSampleFlags());
                        muxer.writeSampleData(track, buffer, info);
                    }
                    extractor.advance();
                }
                extractor.release();
                // The next clip starts after the longer of the declared length and the last sample
                // time read: a clip declaring 4000000 us whose last read sample is at 3960000
                // moves the offset by 4000000.
                offsetUs += Math.max(clipUs, lastUs);
                totalUs = offsetUs;
                // Progress counts finished clips, so the second of four reports 0.5.
                if (l != null) l.onProgress((i + 1) / (float) inputPaths.size());
            }
            muxer.stop();
            muxer.release();
            muxer = null;
            // A cancelled run still stops and releases the muxer first, so the file keeps what was
            // copied up to then.
            if (cancelled) {
                if (l != null) l.onCancel(outputPath);
                return;
            }
            if (l != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(outputPath);
                // The cover time is half the summed clip lengths, or 0.
                long coverUs = returnMid ? totalUs / 2 : 0;
                Bitmap cover = retriever.getFrameAtTime(coverUs);
                retriever.release();
                if (cover != null) l.onFrame(cover, 0, coverUs);
                l.onComplete(outputPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the muxer is released without stop, and the message, which is "null" when
            // the exception has none, goes to the listener.
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
            if (l != null) l.onError(String.valueOf(e.getMessage()));
        }
    }
}
