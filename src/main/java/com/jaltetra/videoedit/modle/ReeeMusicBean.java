/*
 * A read-only bean filled by Gson, which maps the JSON keys id, name, url and duration onto the
 * fields through SerializedName annotations. There are only getters, so values come from
 * deserialisation or direct field access; toString prints all four for logging.
 */
package com.jaltetra.videoedit.modle;

import com.google.gson.annotations.SerializedName;

/**
 * One background music track from the music list: its name, download url and duration in seconds.
 */
public class ReeeMusicBean {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("duration")
    public int duration;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "ReeeMusicBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                '}';
    }
}
