/*
 * A media segment that carries a video file, with the inherited media type fixed to video at
 * construction. The constructor fills the inherited fields (empty flag, track id, time mapping and
 * track name) after the superclass constructor runs.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.modle.MediaType;

import app.timeline.time.TimeMapping;

public class VideoSegment extends MediaSegment {

    public VideoFile videoFile;

    public VideoSegment(boolean empty, VideoFile videoFile, int trackId, TimeMapping mapping, String trackName) {
        super();
        this.empty = empty;
        this.videoFile = videoFile;
        this.trackId = trackId;
        this.timeMapping = mapping;
        this.trackName = trackName;
        this.mediaType = MediaType.MEDIA_TYPE_Video;
    }

    public VideoFile getVideoFile() {
        return videoFile;
    }


    @Override
    public String toString() {
        // The trackName value is printed under the label segmentId, alongside the inherited
        // volume.
        return "VideoSegment{" +
                "videoFile=" + videoFile +
                ", empty=" + empty +
                ", trackId=" + trackId +
                ", segmentId='" + trackName + "'" +
                ", timeMapping=" + timeMapping +
                ", mediaType=" + mediaType +
                ", volume=" + volume +
                '}';
    }
}
