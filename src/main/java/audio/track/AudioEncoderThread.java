/*
 * Decodes one audio clip through a native Resample handle on its own thread. Each PCM chunk goes
 * to a Listener with its decoded time and its time on the export timeline. A null PlaybackClock
 * means export: reaching the end then reports onDecodeFinished and ends the thread, while in
 * playback the thread waits in the stopped state. run calls prepare to open the decoder, and
 * onPrepared marks it ready. resumeDecode and wakeUpIfNeeded set the playing state and notify lock
 * so the loop starts or resumes native decoding.
 */
package audio.track;

import android.media.AudioTrack;
import android.util.Log;

import app.media.video.DebugUtils;
import app.timeline.model.AudioChunk;
import app.timeline.model.MediaTrack;
import app.timeline.model.PlaybackClock;
import app.timeline.model.SpeedKeyframe;
import app.media.video.LogUtils;

import com.zallenia.reee.VideoEditCore.EditCore.AudioDataPacket;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.TrackType;
import com.zallenia.reee.VideoEditCore.utils.Resample;

import java.util.Arrays;

public class AudioEncoderThread extends Thread
        implements Resample.OnDecodeAudioListener, Resample.OnFFmpegDecodeListener {
    public static int sampleRate = 44100;
    public static int STATUS_UNKNOWN = -1;
    public PlaybackClock timer;
    public AudioChunk mediaClip;
    public AudioTrack audioTrack;
    public static int STATE_READY = 1;
    public static int STATE_ERROR = 4;
    public static int STATE_EOF = 5;
    public static int STATE_STOPPED = 10;
    public static int STATE_PLAYING = 11;
    public static int STATE_PAUSED = 12;
    public Listener listener;

    public Resample resample;
    public boolean mDecodeEnabled = false;
    public boolean seekPending = false;
    public long lastPts = 0;
    public String className = "AudioTrackDecoderThreadNew";
    public volatile int mDecodeState = STATUS_UNKNOWN;
    public volatile int playState = STATUS_UNKNOWN;
    public boolean exit =false;
    public long loopCount = 0L;
    public Object lock = new Object();
    public long nativeHandle;
    public volatile boolean mDecodeStarted = false;

    /**
     * Returned as sampleSize: 44100 divided by the clip speed once pts reaches the speed keyframe
     * time, else 44100. At speed 2.0 from the keyframe on, it gives 22050.
     */
    public int getChunkSize(long pts) {
        SpeedKeyframe speedKeyframe;
        if (mediaClip.getEffect() != null) {
            speedKeyframe = mediaClip.getEffect();
            if (speedKeyframe.getTime().getUs() <= pts) {
                return (int) (44100.0F / speedKeyframe.getSpeed());
            }
        }
        return 44100;
    }

    /**
     * Wakes the loop when the state is neither playing nor stopped, targetPts falls inside the
     * clip and the clip is not on the background daemon track. Returns the clip offset in
     * microseconds on success and -1 in every other case. An exception gives -5.
     */
    public long wakeUpIfNeeded(long targetPts) {
        try {
            synchronized (lock) {
                if (playState != STATE_PLAYING
                        && playState != STATE_STOPPED && (mediaClip.getTrackType()!= TrackType.TrackType_Audio_BackGround_Daemon)) {

                    long ret = getValidPts(targetPts);
                    if (ret <0)return -1L;

                    playState = STATE_PLAYING;

                    lock.notify();
                    return ret;
                }
                return -1L;
            }
        }  catch (Exception e) {
            Log.i("AE_AUDIO", DebugUtils.callerTag()+(buildLogMessage("wakeupIfNeed", "wakeupIfNeed",
                    "唤醒报错~error etargetPts:" + targetPts
                            + "wake up ok!!. threadState:" + playState + ",targetPts:" + String.format("%,d", new Object[]{targetPts}))), e);
            return -5L;
        }


    }

    public AudioChunk getMediaClip() {
        return this.mediaClip;
    }

    /**
     * Returns the clip offset in microseconds when targetPts lies between the offset and the end
     * time, both inclusive, else -1. With offset 1,000,000 and end 3,000,000: 2,000,000 gives
     * 1,000,000, and 500,000 or 3,000,001 give -1.
     */
    public long getValidPts(long targetPts) {
        if (this.mediaClip == null) {
            return -1L;
        } else {
            CMTime clipContentStartTime=this.mediaClip.getOffset();
            CMTime clipContentEndTime= this.mediaClip.getEndTime();
            return targetPts < clipContentStartTime.getUs()
                    || targetPts > clipContentEndTime.getUs() ? -1L
                    : clipContentStartTime.getUs();
        }
    }

    public void resumeDecode() {
        Log.i("AE_AUDIO", buildTag(className, "resumeDecode", "恢复播放！开始~"));
        // When already playing, this only notifies, so a loop still waiting for the decoder to
        // start checks again.
        if (playState == STATE_PLAYING) {
            synchronized (lock) {
                lock.notify();
            }
            return;
        }
        // 播放时从时钟的当前位置恢复
        lastPts = isExporting() ? lastPts : timer.getElapsedCMTime().getUs();
        // A time outside the clip leaves the state unchanged, so the loop keeps waiting.
        if (getValidPts(lastPts) < 0L) return;
        playState = STATE_PLAYING;
        synchronized (lock) {
            lock.notify();
        }
    }

    public void pause() {
        if (mDecodeState == STATE_ERROR) {
            return;
        }
        if (playState != STATE_PAUSED) {
            playState = STATE_PAUSED;
            try {
                resample.pauseDecodeForAudio(nativeHandle);
            }  catch (Exception e) {
                Log.e("AE_AUDIO","pause Jni ffmpeg error!"+e.getMessage());
            }
        }
    }


    public AudioEncoderThread(AudioChunk clip, PlaybackClock timer, Listener lis) {
        this.timer = timer;
        this.listener = lis;
        mediaClip = clip;
        // Starts paused, so after prepare the loop waits for resumeDecode or wakeUpIfNeeded.
        playState = STATE_PAUSED;
        lastPts = 0;
        mDecodeStarted = false;
    }

    public void prepare() {
        if (mediaClip == null) return;
        resample = new Resample(sampleRate);
        resample.setOnDecodeAudioListener(this);
        resample.setOnFFmpegDecodeListener(this);
        // Opens the native decoder at the clip's source start time. Every later Resample call
        // takes the returned handle.
        nativeHandle = resample.prepareDecodeForAudio(mediaClip.getFilePath(), mediaClip.getTimeRange().getStartTime().getUs());
        LogUtils.logInfo("==========>", "AudioTrackDecoderThreadNew prepare()");
    }

    public boolean isExporting() {
        return timer==null;
    }
    public void loop() throws Exception {
        while (true) {
            if (playState == STATE_PAUSED || playState == STATE_STOPPED || !mDecodeStarted) {
                // 正常，那么该线程应该等待。
                synchronized (lock) {
                    // Waits only when paused or stopped, or when decoding has not started and the
                    // decoder is missing, failed or not yet prepared. A ready decoder in the
                    // playing state goes straight on to start.
                    if (playState == STATE_PAUSED || playState == STATE_STOPPED
                            || (!mDecodeStarted && (resample == null || mDecodeState == STATE_ERROR || mDecodeState == STATUS_UNKNOWN))) {
                        lock.wait();
                    }
                }
                // Runs after each pass through this branch, so a resume after a pause calls
                // startDecodeForAudio again while the state is ready or at end.
                if (resample !=null && mDecodeState !=STATE_ERROR &&mDecodeState!=STATUS_UNKNOWN){
                    LogUtils.logInfo("==========>", "loop() 音频解码中开始音频解码 mDecodeState=" + mDecodeState);
                    resample.startDecodeForAudio(nativeHandle);
                    mDecodeStarted = true;
                }
            } else {
                loopCount++;
                AudioDataPacket audioDataPacket = resample.getAudioData(nativeHandle);

                //校验是否解码完成
                if ((audioDataPacket != null && audioDataPacket.isDecodeEnd())) {
                    mDecodeState = STATE_EOF;
                    playState = STATE_STOPPED;
                    if (this.isExporting()) {
                        listener.onDecodeFinished(this, null);
                        break;
                    }
                }
                // A packet without data is skipped, and getAudioData is called again at once
                // without waiting.
                if(audioDataPacket==null||audioDataPacket.getData()==null)
                    continue;
                lastPts = audioDataPacket.getPts();
                short[] audioBuffer = Arrays.copyOf(audioDataPacket.getData(), audioDataPacket.getData().length);

                if (listener != null) {
                    int sampleSize = getChunkSize(lastPts);
                    float speed = mediaClip.getEffect() != null ? mediaClip.getEffect().getSpeed() : 1.0F;
                    // Maps decoded time to export time as (lastPts − source start) × speed +
                    // offset. For example, start 2,000,000, offset 5,000,000, speed 2 and lastPts
                    // 2,500,000 give 6,000,000.
                    long clipExportPts = Math.round((float) (lastPts - mediaClip.getTimeRange().getStartTime().getUs()) * speed +  mediaClip.getOffset().getUs());
                    listener.onPcmData(this, mediaClip, audioBuffer, sampleSize, 2, lastPts, clipExportPts);
                }
                // PTS >= 结束时间后停止，导出时发送解码完成
                    long audioEndPTS = isExporting() ? mediaClip.getEffectiveEnd().getUs() + 200000 : mediaClip.getEffectiveEnd().getUs();
                    // In export the limit is 200,000 µs past the effective end; in playback it is
                    // the effective end itself.
                    if (lastPts < audioEndPTS) continue;
                    playState = STATE_STOPPED;
                    mDecodeState = STATE_EOF;
                    if (this.isExporting()) {
                        listener.onDecodeFinished(this, null);
                        break;
                    }
            }
        }
    }
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /**
     * Frees only the native decoder. It neither changes the state nor notifies lock.
     */
    public void release() {
        if (resample != null) {
            resample.releaseAudioDecode(nativeHandle);
        }
        LogUtils.logInfo("==========>", "AudioTrackDecoderThreadNew release() 释放掉 音频解码！");
    }

    @Override
    public void onError(int error) {
        mDecodeState = STATE_ERROR;
    }

    @Override
    public void onFinish() {
    }

    /**
     * Ready does not notify lock. A loop already waiting there stays until resumeDecode or
     * wakeUpIfNeeded wakes it.
     */
    @Override
    public void onPrepared() {
        mDecodeState = STATE_READY;
        if (listener != null) listener.onDecoderReady(this);
    }


    @Override
    public void onDecodedBytes(byte[] audioBuffer, long presentTime, long duration) {
        lastPts=presentTime;
        int index = 0;

        // Writes until every byte is taken. A write of zero ends the loop with the rest unwritten.
        while (audioBuffer.length - index > 0) {
            int toWrite = audioBuffer.length - index;
            int written = this.audioTrack.write(audioBuffer, index, toWrite);
            index += written;
            if (written == 0)
                break;
        }
    }

    @Override
    public void onDecodedSamples(short[] audioBuffer, long presentTime, long duration) {
        lastPts=presentTime;
        if (mediaClip == null) return;
        if (listener != null) listener.onPcmData(this, mediaClip, audioBuffer, 44100, 2, lastPts, -1);
    }

    @Override
    public void onProgress(int progress) {

    }


    @Override
    public void run() {
        try {
            this.prepare();
            this.loop();
        } catch (Exception e) {
            Log.e("AE_AUDIO", buildTag("DecoderThread", "run_loop error", e.getMessage()), e);
            // During export, a failure still reports onDecodeFinished unless the end was already
            // reached, so the listener gets a finish call for this clip.
            if (isExporting() && listener != null && mDecodeState != STATE_EOF) {
                listener.onDecodeFinished(this, null);
            }
        }
    }

    public final String buildTag(String classTag, String methodName, String msg) {
        return (buildLogMessage(DebugUtils.deviceInfo() + classTag, methodName, msg));
    }

    public String buildLogMessage(String classTag, String methodName, String msg) {
        // Joins the class tag and method with "___" and passes that through
        // DebugUtils.padWithSpaces with width 32. It then appends "||" and the message and pads
        // with width 64. The result is prefixed with EXPORT or PLAY depending on whether a timer
        // exists.
        String paddedMessage=DebugUtils.padWithSpaces(DebugUtils.padWithSpaces((classTag == null ? "" : classTag) + "___" + methodName, 32) + "||" + msg, 64);
        return String.format(
                (this.timer == null ? "EXPORT" : "PLAY")
                        + "_AudioTrackDecoderThreadNew_|"
                        + Thread.currentThread().getName()
                        + "|_|%s||%s||,lastDecodPts:%d | audioPath=%s。",
                mediaClip == null ? null : mediaClip.getTrackType().name(),
                paddedMessage,
                lastPts,
                mediaClip == null ? null : mediaClip.getFilePath());

    }


    //==========Callback====


    public interface Listener {
        void onDecodeFinished(AudioEncoderThread t, MediaTrack m);

        void onDecoderReady(AudioEncoderThread t);

        /**
         * playPts is the decoded source time. exportClipPts is the time on the export timeline, or
         * -1 when it comes from onDecodedSamples.
         */
        void onPcmData(AudioEncoderThread t, AudioChunk m, short[] data, int sampleSize, int channelCount, long playPts, long exportClipPts);
    }
}
