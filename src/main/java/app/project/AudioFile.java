/*
 * Reads a file's first audio track with MediaExtractor into a plain holder. open fills in the
 * format, sample rate, channel count and duration, plus a file name taken from the path. create
 * calls open and then sets the display name and author. Every read failure is rethrown as
 * InvalidVideoSourceException, and the extractor is released on every path.
 */
package app.project;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.audio.EffectSdk;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

/**
 * The audio track of a file: format, sample rate, channels and duration, plus the name and author
 * shown for background music.
 */
public class AudioFile {

  public String filePath;
  public String fileName;
  public String author;
  public MediaFormat mediaFormat;
  public int sampleRate;
  public int channelCount;
  public long durationUs;

  /** The index of the first audio track, which is also selected; -1 when there is none. */
  public static int selectAudioTrack(MediaExtractor extractor) {
    for (int i = 0; i < extractor.getTrackCount(); i++) {
      String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
      if (mime != null && mime.startsWith("audio/")) {
        // Once the track is selected, later sample reads from this extractor return only this
        // track.
        extractor.selectTrack(i);
        return i;
      }
    }
    return -1;
  }

  /** The audio of a video file, or null when the file has no audio track. */
  public static AudioFile open(String path) throws InvalidVideoSourceException {
    MediaExtractor extractor = new MediaExtractor();
    try {
      EffectSdk.getInstance().setDataSource(extractor, path);
      int index = selectAudioTrack(extractor);
      if (index == -1) {
        return null;
      }
      AudioFile file = new AudioFile();
      file.filePath = path;
      // The name is the text after the last slash: "/music/song.mp3" gives "song.mp3". A path with
      // no slash keeps the whole path, since lastIndexOf returns -1 and -1 + 1 is 0.
      file.fileName = path.substring(path.lastIndexOf('/') + 1);
      file.mediaFormat = extractor.getTrackFormat(index);
      // getInteger and getLong throw when a key is absent, and the catch below turns that into
      // InvalidVideoSourceException.
      file.sampleRate = file.mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
      file.channelCount = file.mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
      file.durationUs = file.mediaFormat.getLong(MediaFormat.KEY_DURATION);
      return file;
    } catch (Exception e) {
      throw new InvalidVideoSourceException("file dose not exist or file parse error.path:" + path, e);
    } finally {
      // This runs after the return as well, so the extractor is released whether the file has
      // audio, lacks it or fails to parse.
      extractor.release();
    }
  }

  /** A music file with the name and author to show for it; it must have an audio track. */
  public static AudioFile create(String path, String fileName, String author) throws InvalidVideoSourceException {
    AudioFile file = open(path);
    if (file == null) {
      // Only the missing-track case reaches this throw; parse failures have already left open with
      // their own message.
      throw new InvalidVideoSourceException("format exception");
    }
    file.fileName = fileName;
    file.author = author;
    return file;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getFileName() {
    return fileName;
  }

  public String getAuthor() {
    return author;
  }

  public MediaFormat getMediaFormat() {
    return mediaFormat;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public int getChannelCount() {
    return channelCount;
  }

  public long getDurationUs() {
    return durationUs;
  }

  /** Duration in seconds. */
  public float getDuration() {
    // Example: 2,500,000 microseconds gives 2.5 seconds.
    return durationUs / 1e6f;
  }

  @Override
  public String toString() {
    return "AudioFile{" + filePath + ", " + sampleRate + "Hz, " + channelCount + "ch, " + durationUs + "us}";
  }
}
