/*
 * Plain holder, not a BaseEvent, for a VideoGetData result with its own code and message fields
 * plus a from string.
 */
package app.event;

import com.zallenia.reee.model.VideoGetData;

/**
 * Holder for video get results
 */
public class VideoGetHolder {
    public int code;
    public String message;
    public VideoGetData data;
    public String from;

    public VideoGetHolder(int code, String message, VideoGetData data, String from) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.from = from;
    }
}
