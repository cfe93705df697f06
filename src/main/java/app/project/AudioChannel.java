/*
 * Holds one audio track's mixing settings: its audio file, duration, header and tailer fade
 * lengths, and a volume that defaults to 1. Project uses it for background music.
 */
package app.project;

import app.export.DebugFlags;

public class AudioChannel {
    public AudioFile audioFile;
    public float duration = 0;
    /**
     * The tailer fade starts from a shared debug-flag default, while the header fade starts at 0.
     */
    public float tailerfadeLength = DebugFlags.TAILER_FADE_LENGTH;
    public float headerFadeLength = 0;
    public float volume = 1f;

    /**
     * Copies the file's duration at assignment time, so audioFile must not be null.
     */
    public void setAudioFile(AudioFile audioFile) {
        this.audioFile = audioFile;
        this.duration = audioFile.getDuration();
    }

    public AudioFile getAudioFile() {
        return audioFile;
    }

    public float getDuration() {
        return duration;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "AudioChannel [audioFile=" + audioFile + ", duration=" + duration + ", volume:" + volume + ", tailerfadeLength=" + tailerfadeLength + ", headerFadeLength=" + headerFadeLength
                + "]";
    }


}
