/*
 * Wraps one audio file as a timed chunk on a timeline track, with its own id, track type, volume
 * and mute flag. The constructor loads the file through AudioFile.fromFile. On success it sets
 * both timeRange and sourceTimeRange to span zero to the file's duration, with a zero offset. Any
 * exception is logged and leaves valid false. getEndTime and getEffectiveEnd derive end times from
 * timeRange and, for getEndTime, the offset.
 */
package app.timeline.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import com.zallenia.reee.VideoEditCore.modle.TrackType;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 音频轨道片段
 */
public class AudioChunk {

    public ArrayList<SpeedKeyframe> effects;
    /**
     * timeRange can be replaced through setTimeRange, while sourceTimeRange keeps the range set at
     * construction.
     */
    public CMTimeRange timeRange, sourceTimeRange;
    public CMTime offset;
    public TrackType trackType;
    public AudioFile audioFile;
    public boolean debugEnabled = false;
    public String chunkId;
    public String filePath;//音视频文件
    public boolean muted = false;// Defaults to false.获取或设置片段音频音量是否应该是静音
    public float volume = 1.0f;//获取并设置片段音频音量
    public boolean valid = false;// 片段是否有效
    public Context context;
    public SpeedKeyframe effect;
    public int mPosition = -1;

    public AudioChunk(String filePath, String chunkId, Context context, TrackType trackType) {
        this(filePath, chunkId, context, trackType, false);
    }

    public AudioChunk(String filePath, String chunkId,Context context, TrackType trackType, boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        valid = false;
        this.filePath = filePath;
        this.context = context;
        this.trackType = trackType;
        // A null or empty id is replaced by a random UUID, so each chunk carries a non-empty id
        // for lookups such as findAudioChunk.
        this.chunkId = TextUtils.isEmpty(chunkId) ? UUID.randomUUID().toString() : chunkId;
        // If loading fails partway, the fields assigned after the failing step stay null, so
        // callers should check isValid before reading timeRange or offset.
        try {
            audioFile = AudioFile.fromFile(filePath,context);
            CMTime duration = audioFile.getDuration();
            offset = CMTime.zeroTime();
            timeRange = new CMTimeRange(CMTime.zeroTime(), duration);
            sourceTimeRange = new CMTimeRange(CMTime.zeroTime(), duration);
            valid = audioFile != null ? true : false;
        } catch (Exception e) {
            valid = false;
            Log.w("AE_AUDIO", "Add AudioChunk Error~\n" + e.getMessage(), e);
        }
        validateChunk();
    }

    public void setEffects(ArrayList<SpeedKeyframe> effects) {
        this.effects = effects;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setTimeRange(CMTimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public void setOffset(CMTime offset) {
        this.offset = offset;
    }

    public String getChunkId() {
        return chunkId;
    }

    public String getFilePath() {
        return filePath;
    }

    public CMTimeRange getTimeRange() {
        return timeRange;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getVolume() {
        return volume;
    }

    public SpeedKeyframe getEffect() {
        return effect;
    }

    public void setEffect(SpeedKeyframe effect) {
        this.effect = effect;
    }

    public CMTime getOffset() {
        return offset;
    }

    /**
     * Adds the offset to the duration of timeRange and ignores its start: a duration of 4 s with
     * an offset of 2 s gives 6 s.
     */
    public CMTime getEndTime() {
        double end = this.timeRange.getDuration().getSecond() + this.offset.getSecond();
        return new CMTime(end);
    }
    /**
     * Uses the start of timeRange instead of the offset and ends 0.2 s early: a start of 1 s and a
     * duration of 5 s give 5.8 s.
     */
    public CMTime getEffectiveEnd() {
        double end = this.timeRange.getDuration().getSecond() + this.timeRange.getStartTime().getSecond() - 0.2;
        return new CMTime(end);
    }
    public final void validateChunk() {
        if (!debugEnabled || valid) return;
    }

    public boolean isValid() {
        return valid;
    }

}
