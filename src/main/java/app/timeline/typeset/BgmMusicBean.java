/*
 * A serializable holder of public fields with getters and setters, so a whole bean can be written
 * with Java serialization or changed directly.
 */
package app.timeline.typeset;

import java.io.Serializable;

/**
 * A background music or sound effect placed on the timeline: its file, its length in seconds
 * (as text) and the tag of its bar.
 */
public class BgmMusicBean implements Serializable {

    public String id;
    public String title;
    public String path;
    /**
     * There is a getter but no setter, so this is set only through the field.
     */
    public String url;
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    public String duration;
    public String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
