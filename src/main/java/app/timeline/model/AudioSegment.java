/*
 * Describes an audio segment of a composition track: an AudioFile with a track index, time mapping
 * and track name, flagged as audio media.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.modle.MediaType;

import app.timeline.time.TimeMapping;

/**
 *描述：音频Chunk
 **/
public class AudioSegment extends MediaSegment {

    public AudioFile audioFile;


    /**
     * Copies every argument into the inherited fields, storing trackIndex as trackId, and always
     * sets mediaType to audio.
     */
    public AudioSegment(boolean empty, AudioFile audioAsset, int trackIndex, TimeMapping timeMapping, String trackName) {
        this.empty = empty;
        this.audioFile = audioAsset;
        this.trackId = trackIndex;
        this.timeMapping = timeMapping;
        this.trackName = trackName;
        mediaType= MediaType.MEDIA_TYPE_Audio;
    }

    public AudioFile getAudioFile() {
        return audioFile;
    }

    @Override
    public String toString() {
        // Prints the file path, or "null" when there is no file; trackName is left out.
        return "AudioSegment{" +
                "audioFile=" + (audioFile!=null?audioFile.getFilePath():"null") +
                ", empty=" + empty +
                ", trackId=" + trackId +
                ", timeMapping=" + timeMapping +
                '}';
    }
}
