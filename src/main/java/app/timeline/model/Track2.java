/*
 * Holds a track type and an ordered list of volume keyframes; create builds an empty track for a
 * type, and addKeyframe appends points to it.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.TrackType;

import java.util.ArrayList;

/**
 * 音量曲线轨道
 */
public class Track2 {
	public TrackType trackType;
	public ArrayList<VolumeKeyframe> keyframes=new ArrayList<VolumeKeyframe>();
	public static Track2 create(TrackType trackType){
		Track2 track=new Track2();
		track.setTrackType(trackType);
		return track;
	}
	
	public ArrayList<VolumeKeyframe> getKeyframes() {
		return keyframes;
	}

	/**
	 * Keyframes are appended in call order with no sorting or duplicate check, so list order
	 * matches time order only if callers add them that way.
	 */
	public void addKeyframe(float volume,CMTime startTime ){
		VolumeKeyframe keyframe=new VolumeKeyframe(volume, startTime);
		keyframes.add(keyframe);
	} 
	
	public void setTrackType(TrackType trackType) {
		this.trackType = trackType;
	}

    public TrackType getTrackType() {
		return trackType;
	}

}
