/*
 * Mutable holder that groups a media path with its AudioFile and VideoFile descriptions, exposed
 * as public fields plus getters and setters.
 */
package app.timeline.model;

public class MediaSource {
    public String path;
    public AudioFile audioParams;
    public VideoFile videoFile;

    public void setVideoFile(VideoFile videoFile) {
        this.videoFile = videoFile;
    }

    public AudioFile getAudioParams() {
        return audioParams;
    }

    public String getPath() {
        return path;
    }

    public VideoFile getVideoFile() {
        return videoFile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAudioParams(AudioFile audioParams) {
        this.audioParams = audioParams;
    }
}
