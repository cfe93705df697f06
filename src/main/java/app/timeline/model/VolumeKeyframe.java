/*
 * Pairs a volume level with a CMTime; unlike SpeedKeyframe, it stores and returns the level
 * without clamping.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

public class VolumeKeyframe {

    public float  volume;
    public CMTime time;

    public VolumeKeyframe(float _volume, CMTime _time) {
        volume = _volume;
        time = _time;
    }

    public float getVolume() {
        return volume;
    }

    public CMTime getTime() {
        return time;
    }
}
