/*
 * Holds parallel MediaTracks and answers queries across them: lookup by type, mask activity at a
 * time, duration checks and the longer video track. getDuration recomputes the length on each call
 * from every track's last segment and caches it in duration, which toString prints. addTrack gives
 * each track the next id from trackIdIndex.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.MediaType;
import com.zallenia.reee.VideoEditCore.modle.TrackType;

import java.util.ArrayList;

/**
 * 多媒体总轨道。所有tracks是并行的
 */
public class MediaComposition {

    /**
     * Holds the next id to hand out. addTrack increments it, while removeTrack and clearTracks
     * leave it unchanged, so this class does not reuse ids.
     */
    public int trackIdIndex = 0;
    public CMTime duration = CMTime.zeroTime();
    public ArrayList<MediaTrack>tracks = new ArrayList<>();

    public MediaComposition(){

    }

    /**
     * Passes the speed keyframes to every track except mask, extended mask and background audio
     * tracks, which fall into the empty branches.
     */
    public void applyToTracks(ArrayList<SpeedKeyframe>changes){
        for (MediaTrack track : tracks){
            if(track.getTrackType() == TrackType.TrackType_Video_Mask
                    || track.getTrackType() == TrackType.TrackType_Video_Mask_Ext){
            }else if(track.getTrackType() == TrackType.TrackType_Audio_BackGround){

            }else{
                track.applyChanges(changes);
            }
        }
    }

    /**
     * True if any mask or extended mask track is active at pts; false when there are none.
     */
    public boolean isMaskActiveAt(long pts){
        for(MediaTrack track : getTracks()){
            if(track.getTrackType() == TrackType.TrackType_Video_Mask
                    || track.getTrackType() == TrackType.TrackType_Video_Mask_Ext){
                if(track.isActiveAt(pts)){
                    return true;
                }
            }
        }
        return false;
    }

    public TrackList timeline;

    public MediaTrack addTrack(MediaType mediaType, TrackType trackType){
        MediaTrack track = new MediaTrack(mediaType,trackType);
        track.setTrackId(trackIdIndex);
        tracks.add(track);
        trackIdIndex += 1;
        return track;
    }

    /**
     * 判断该轨道是否不短于其他主视频轨道和副视频轨道
     */
    public boolean isDurationValid(MediaTrack track){
        // Compares in microseconds against main and second video tracks only, skipping the track
        // itself by identity; equal length passes. A 5,000,000 µs track against a 6,000,000 µs
        // main track returns false.
        for(MediaTrack t : tracks){
            if(t == track){
                continue;
            }
            if(t.getTrackType() == TrackType.TrackType_Video_Main || t.getTrackType() == TrackType.TrackType_Video_Second){
                if(track.getDuration().getUs() < t.getDuration().getUs()){
                    return false;
                }
            }
        }
        return true;
    }

    public void removeTrack(MediaTrack track){
        for(MediaTrack t : tracks){
            if(t == track){
                tracks.remove(track);
                // Leaving the loop right after removal is needed, because continuing a for-each
                // over a changed ArrayList can throw ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * Returns the first track of that type in insertion order, or null.
     */
    public MediaTrack getTrack(TrackType type){
        for (MediaTrack track:tracks) {
            if(track.getTrackType() == type){
                return track;
            }
        }
        return null;
    }

    /**
     * True when the time in µs lies on the timeline, from 0 up to but not including its duration.
     */
    public boolean containsTime(long us){
        // Calls getDuration, so each check rescans every track.
        return us >= 0 && us < getDuration().getUs();
    }

    /**
     * If several tracks share a type, the last main track and the last second track are the ones
     * compared. A tie goes to the second track because the test is strict, so 3 s each returns the
     * second track.
     */
    public MediaTrack getLongerVideoTrack(){
        MediaTrack sourceTrack = null;
        MediaTrack otherTrack = null;
        for (MediaTrack track:tracks) {
            if(track.getTrackType() == TrackType.TrackType_Video_Main){
                sourceTrack = track;
            }
            else if(track.getTrackType() == TrackType.TrackType_Video_Second){
                otherTrack = track;
            }
        }
        if(sourceTrack != null && otherTrack != null){
            if(sourceTrack.getDuration().getUs() > otherTrack.getDuration().getUs()){
                return sourceTrack;
            }
            return otherTrack;
        }
        else if(sourceTrack != null){
            return sourceTrack;
        }
        else if(otherTrack != null){
            return otherTrack;
        }
        return null;
    }

    public void clearTracks(){
        if(tracks != null){
            tracks.clear();
        }
    }

    /**
     * Takes each track's last segment end as that track's end, so it relies on segments being in
     * time order; empty tracks count as zero. Tracks ending at 8 s and 12 s give 12 s.
     */
    public CMTime getDuration(){
        CMTime tracksDuration = CMTime.zeroTime();
        for(MediaTrack t : tracks){
            CMTime d;
            if(t.getSegments().size() > 0){
                MediaSegment segment  = t.getSegments().get(t.getSegments().size() - 1);
                d = segment.timeMapping.getTimeRange().getEnd();
            }else{
                d = CMTime.zeroTime();
            }

            if(CMTime.compare(d, tracksDuration) > 0){
                tracksDuration = d;
            }
        }
        duration = tracksDuration;
        return duration;
    }

    public ArrayList<MediaTrack> getTracks() {
        return tracks;
    }

    @Override
    public String toString() {
        return "MediaComposition{" +
                "tracks=" + tracks +
                ", trackIdindex=" + trackIdIndex +
                ", duration=" + duration +
                '}';
    }

    /**
     * Returns a new list and matches on MediaType, not TrackType.
     */
    public ArrayList<MediaTrack> getTracksOfType(MediaType type){
        ArrayList<MediaTrack>ret = new ArrayList<>();
        for(MediaTrack track : tracks){
            if(track.getMediaType() ==  type){
                ret.add(track);
            }
        }
        return ret;
    }

    /**
     * A null list clears the binding and returns. Each Track2 is bound to the first MediaTrack of
     * its type, and types without a MediaTrack are skipped.
     */
    public void bindTimeline(TrackList tl){
        this.timeline = tl;
        if(this.timeline == null)
            return;
        for (Track2 t:tl.getTracks()) {
            MediaTrack mt = getTrack(t.getTrackType());
            if(mt != null){
                mt.bindTrack(t);
            }
        }
    }

}
