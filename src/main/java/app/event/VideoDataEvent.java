/*
 * Wraps one Video object with a result code and message, readable through the data field or
 * getData.
 */
package app.event;

import com.zallenia.reee.model.Video;

/**
 * Event carrying video data
 */
public class VideoDataEvent extends BaseEvent {
    public Video data;
    
    public VideoDataEvent(int code, String message, Video data) {
        super(code, message);
        this.data = data;
    }
    
    public Video getData() {
        return data;
    }
}
