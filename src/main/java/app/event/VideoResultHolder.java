/*
 * Same shape as VideoGetHolder but holds VideoData, and declares its own code and message instead
 * of extending BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.VideoData;

/**
 * Holder for video data results
 */
public class VideoResultHolder {
    public int code;
    public String message;
    public VideoData data;
    public String from;

    public VideoResultHolder(int code, String message, VideoData data, String from) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.from = from;
    }
}
