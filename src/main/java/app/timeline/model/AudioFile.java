/*
 * Reads the first audio track of a file into a holder of its path, format and CMTime duration.
 * create returns null when there is no audio track and wraps every read failure in
 * InvalidVideoSourceException. fromFile turns that null into an exception, and fromPath and load
 * simply call fromFile.
 */
package app.timeline.model;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

/**
 * The audio track of a file: its format and duration.
 */
public class AudioFile {

    public String filePath;
    public MediaFormat mediaFormat;
    public CMTime duration;

    /** The index of the first audio track, or -1. */
    public static int selectAudioTrack(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                return i;
            }
        }
        return -1;
    }

    /** The audio of a video file, or null when the file has no audio track. */
    public static AudioFile create(String path, Context context) throws InvalidVideoSourceException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int index = selectAudioTrack(extractor);
            if (index == -1) {
                return null;
            }
            AudioFile file = new AudioFile();
            file.filePath = path;
            file.mediaFormat = extractor.getTrackFormat(index);
            // KEY_DURATION is in microseconds. getLong throws when the format lacks the key, and
            // the catch turns that into InvalidVideoSourceException.
            file.duration = new CMTime(file.mediaFormat.getLong(MediaFormat.KEY_DURATION));
            return file;
        } catch (Exception e) {
            throw new InvalidVideoSourceException("file dose not exist or file parse error.path:" + path, e);
        } finally {
            // Runs on every exit, including the null return and a thrown exception.
            extractor.release();
        }
    }

    /** The audio of a file that must have an audio track. */
    public static AudioFile fromFile(String path, Context context) throws InvalidVideoSourceException {
        AudioFile file = create(path, context);
        if (file == null) {
            // Parse failures have already left create as exceptions, so only the no-audio-track
            // case reaches this throw.
            throw new InvalidVideoSourceException("\u89c6\u9891\u7684\u97f3\u9891\u8f68\u9053\u4e3a\u7a7a:");
        }
        return file;
    }

    public static AudioFile fromPath(String path, Context context) throws InvalidVideoSourceException {
        return fromFile(path, context);
    }

    public static AudioFile load(String path, Context context) throws InvalidVideoSourceException {
        return fromFile(path, context);
    }

    public String getFilePath() {
        return filePath;
    }

    public MediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public CMTime getDuration() {
        return duration;
    }

    /**
     * Returns the same object as getDuration.
     */
    public CMTime getDurationTime() {
        return duration;
    }

    @Override
    public String toString() {
        return "AudioFile{" + filePath + ", duration=" + duration + "}";
    }
}
