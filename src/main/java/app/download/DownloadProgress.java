package app.download;

/**
 * One queued download: where it comes from, the file name it is saved under, the id it is recorded
 * with, and how far it has got. Type 1 is an image, 2 a font, 3 an ad, anything else a video.
 */
public class DownloadProgress {
    public String url;
    public String fileName;
    public String id;
    public int type;
    public long duration;
    public long currentPosition;

    public DownloadProgress(String url, String fileName, String id) {
        this.url = url;
        this.fileName = fileName;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }
}
